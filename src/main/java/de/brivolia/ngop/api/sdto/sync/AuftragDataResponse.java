/*
 * Carries one Auftrag id together with fifteen lists of sync entity DTOs, from persons and objects
 * through tasks, attachments and Begehung entries. It is a plain mutable bean. Each field has a
 * getter that returns the stored reference and a setter that replaces it, with no defaulting,
 * copying or validation. A caller fills it through the setters it needs, and any list it does not
 * set stays null, so readers must check each one. No field depends on another, and the setters can
 * be called in any order.
 */
package de.brivolia.ngop.api.sdto.sync;

import de.brivolia.ngop.api.sdto.sync.entity.AttachmentSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.AuftragSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.BegehungSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.DokumentationSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EinheitSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.EreignisSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.FeldBerechtigungSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.GenerischesFeldAufgabeSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.MerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektMerkmalSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.ObjektSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PersonSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.PruefbausteinSDTO;
import de.brivolia.ngop.api.sdto.sync.entity.VorgangSDTO;

import java.util.List;

public class AuftragDataResponse {
	
	
	/**
	 * Single order id for the response. It is a boxed Long, so it is null until setAuftragId is
	 * called, and nothing here ties it to the entries of auftragList.
	 */
	protected Long auftragId;
	
	/**
	 * None of these lists is initialised, unlike the lazily created lists in
	 * StammdatenDataResponse, so an unset list reads back as null rather than empty.
	 */
	protected List<PersonSDTO> personList;
	protected List<ObjektSDTO> objektList;
	protected List<EinheitSDTO> einheitList;
	protected List<AufgabeSDTO> aufgabeList;
	protected List<EreignisSDTO> ereignisList;
	protected List<VorgangSDTO> vorgangList;
	protected List<AttachmentSDTO> attachmentList;
	protected List<DokumentationSDTO> dokumentationList;
	protected List<PruefbausteinSDTO> pruefbausteinList;
	protected List<MerkmalSDTO> merkmalList;
	protected List<ObjektMerkmalSDTO> objektMerkmalList;
	protected List<GenerischesFeldAufgabeSDTO> generischesFeldAufgabeList;
	protected List<AuftragSDTO> auftragList;
	protected List<FeldBerechtigungSDTO> feldBerechtigungList;
	protected List<BegehungSDTO> begehungList;

	public Long getAuftragId() {
		return auftragId;
	}

	public void setAuftragId(Long auftragId) {
		this.auftragId = auftragId;
	}

	/**
	 * Returns the held list itself, so adding to or clearing the returned list changes this
	 * response. For example, getPersonList().add(p) after setPersonList(new ArrayList<>()) leaves
	 * one person here, while the same call before any setter throws NullPointerException.
	 */
	public List<PersonSDTO> getPersonList() {
		return personList;
	}

	/**
	 * Stores the given reference as is. Passing null clears the list, and later changes the caller
	 * makes to its own list show up in this response.
	 */
	public void setPersonList(List<PersonSDTO> personList) {
		this.personList = personList;
	}

	public List<ObjektSDTO> getObjektList() {
		return objektList;
	}

	public void setObjektList(List<ObjektSDTO> objektList) {
		this.objektList = objektList;
	}

	public List<EinheitSDTO> getEinheitList() {
		return einheitList;
	}

	public void setEinheitList(List<EinheitSDTO> einheitList) {
		this.einheitList = einheitList;
	}

	public List<AufgabeSDTO> getAufgabeList() {
		return aufgabeList;
	}

	public void setAufgabeList(List<AufgabeSDTO> aufgabeList) {
		this.aufgabeList = aufgabeList;
	}
	
	public List<EreignisSDTO> getEreignisList() {
		return ereignisList;
	}

	public void setEreignisList(List<EreignisSDTO> ereignisList) {
		this.ereignisList = ereignisList;
	}

	public List<VorgangSDTO> getVorgangList() {
		return vorgangList;
	}

	public void setVorgangList(List<VorgangSDTO> vorgangList) {
		this.vorgangList = vorgangList;
	}

	public List<AttachmentSDTO> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(List<AttachmentSDTO> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public List<DokumentationSDTO> getDokumentationList() {
		return dokumentationList;
	}

	public void setDokumentationList(List<DokumentationSDTO> dokumentationList) {
		this.dokumentationList = dokumentationList;
	}

	public List<PruefbausteinSDTO> getPruefbausteinList() {
		return pruefbausteinList;
	}

	public void setPruefbausteinList(List<PruefbausteinSDTO> pruefbausteinList) {
		this.pruefbausteinList = pruefbausteinList;
	}

	public List<MerkmalSDTO> getMerkmalList() {
		return merkmalList;
	}

	public void setMerkmalList(List<MerkmalSDTO> merkmalList) {
		this.merkmalList = merkmalList;
	}

	public List<ObjektMerkmalSDTO> getObjektMerkmalList() {
		return objektMerkmalList;
	}

	public void setObjektMerkmalList(List<ObjektMerkmalSDTO> objektMerkmalList) {
		this.objektMerkmalList = objektMerkmalList;
	}

	public List<GenerischesFeldAufgabeSDTO> getGenerischesFeldAufgabeList() {
		return generischesFeldAufgabeList;
	}

	public void setGenerischesFeldAufgabeList(List<GenerischesFeldAufgabeSDTO> generischesFeldAufgabeList) {
		this.generischesFeldAufgabeList = generischesFeldAufgabeList;
	}

	/**
	 * auftragList can hold several AuftragSDTO entries, independently of the single auftragId
	 * above.
	 */
	public List<AuftragSDTO> getAuftragList() {
		return auftragList;
	}

	public void setAuftragList(List<AuftragSDTO> auftragList) {
		this.auftragList = auftragList;
	}

	public List<FeldBerechtigungSDTO> getFeldBerechtigungList() {
		return feldBerechtigungList;
	}

	public void setFeldBerechtigungList(List<FeldBerechtigungSDTO> feldBerechtigungList) {
		this.feldBerechtigungList = feldBerechtigungList;
	}

	public List<BegehungSDTO> getBegehungList() {
		return begehungList;
	}

	public void setBegehungList(List<BegehungSDTO> begehungList) {
		this.begehungList = begehungList;
	}
	
	
}
