package de.brivolia.ngop.api.sdto.server2app;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With PUBLIC_MEMBER, JAXB binds through the public getter/setter pairs, so unmarshalling runs
 * these setters and their id stamping. The stamped ids are right only if id was set before the
 * lists.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public final class ProjektServer2AppSDTO extends AbstractObjektServer2AppSDTO {

    private List<BauwerkServer2AppSDTO> bauwerke;

    private List<ProjektMIUServer2AppSDTO> mius;

    private List<EinheitServer2AppSDTO> einheiten;

    /**
     * Returns the bauwerke property.
     * 
     * @return bauwerke
     */
    public List<BauwerkServer2AppSDTO> getBauwerke() {
        return bauwerke;
    }

    /**
     * Sets the bauwerke property with the given away.
     * 
     * @param bauwerke
     */
    public void setBauwerke(final List<BauwerkServer2AppSDTO> bauwerke) {
        // Null is ignored, so any earlier list stays in place.
        if (bauwerke == null) {
            return;
        }
        this.bauwerke = bauwerke;
        for (BauwerkServer2AppSDTO bauwerk : bauwerke) {
            bauwerk.setProjektId(this.getId());
        }
    }

    /**
     * Returns the mius property.
     * 
     * @return mius
     */
    public List<ProjektMIUServer2AppSDTO> getMius() {
        return mius;
    }

    /**
     * Sets the mius property with the given away.
     * 
     * @param mius
     */
    public void setMius(final List<ProjektMIUServer2AppSDTO> mius) {
        if (mius == null) {
            return;
        }
        this.mius = mius;
        // Each miu receives getId() as it is at call time.
        for (ProjektMIUServer2AppSDTO miu : mius) {
            miu.setProjektId(this.getId());
        }
    }

    /**
     * Returns the einheiten property.
     * 
     * @return einheiten
     */
    public List<EinheitServer2AppSDTO> getEinheiten() {
        return einheiten;
    }

    /**
     * Sets the einheiten property with the given away.
     * 
     * @param einheiten
     */
    public void setEinheiten(List<EinheitServer2AppSDTO> einheiten) {
        // Stored as given, null included. No projektId is written into the entries.
        this.einheiten = einheiten;
    }
}
