/*
 * Carries a list of FirmaBewertungGewerkDTO entries. The field starts as an empty ArrayList, so
 * getGewerke returns a non-null list unless setGewerke has stored null.
 */
package de.brivolia.ngop.api.dto.firmaStatistics.bewertung;

import java.util.ArrayList;
import java.util.List;

public class FirmaBewertungDTO {

    List<FirmaBewertungGewerkDTO> gewerke = new ArrayList<>();

    public List<FirmaBewertungGewerkDTO> getGewerke() {
        return gewerke;
    }

    public void setGewerke(List<FirmaBewertungGewerkDTO> gewerke) {
        this.gewerke = gewerke;
    }
}
