/*
 * Mutable bean for a Mangel: its id, mangelnummer and notiz, the Raum, Ebene and Bauwerk it is
 * tied to, its attachments and a PruefungsaktivitaetDTO. Unlike most DTOs next to it, it carries
 * no JAXB annotations, so any mapping relies on the serializer's default handling of getters and
 * setters.
 */
package de.brivolia.ngop.api.dto;

import java.util.List;

public class MangelDTO {

    private Long id;
    private Integer mangelnummer;
    private String notiz;
    private RaumDTO raum;
    private EbeneDTO ebene;
    private BauwerkDTO bauwerk;
    /**
     * Held by reference: setAttachments stores the given list and getAttachments returns that same
     * list, so edits made through either side are shared.
     */
    private List<AttachmentDTO> attachments;
    private PruefungsaktivitaetDTO pruefung;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMangelnummer() {
        return mangelnummer;
    }

    public void setMangelnummer(Integer mangelnummer) {
        this.mangelnummer = mangelnummer;
    }

    public String getNotiz() {
        return notiz;
    }

    public void setNotiz(String notiz) {
        this.notiz = notiz;
    }

    public RaumDTO getRaum() {
        return raum;
    }

    public void setRaum(RaumDTO raum) {
        this.raum = raum;
    }

    public EbeneDTO getEbene() {
        return ebene;
    }

    public void setEbene(EbeneDTO ebene) {
        this.ebene = ebene;
    }

    public BauwerkDTO getBauwerk() {
        return bauwerk;
    }

    public void setBauwerk(BauwerkDTO bauwerk) {
        this.bauwerk = bauwerk;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public PruefungsaktivitaetDTO getPruefung() {
        return pruefung;
    }

    public void setPruefung(PruefungsaktivitaetDTO pruefung) {
        this.pruefung = pruefung;
    }
    
    
    
}
