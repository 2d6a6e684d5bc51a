/*
 * Bundles FirmaReklastatsYearDTO lists, kept apart as closed and open, with three Float averages.
 * The getters and setters only store and return references and compute nothing.
 */
package de.brivolia.ngop.api.dto.firmaStatistics.reklamationsstatistik;

import java.util.List;

public class FirmaReklastatsDTO {

    /**
     * Unlike the averages, closed and open have no initializer, so they read as null until a
     * setter runs.
     */
    private List<FirmaReklastatsYearDTO> closed;
    private List<FirmaReklastatsYearDTO> open;
    /**
     * The averages start at 0f rather than null, so a reader whose averages were never set still
     * gets a number.
     */
    private Float avg = 0f;
    private Float avgOpen = 0f;
    private Float avgClosed = 0f;

    public Float getAvg() {
        return avg;
    }

    public void setAvg(Float avg) {
        this.avg = avg;
    }

    public List<FirmaReklastatsYearDTO> getOpen() {
        return open;
    }

    public void setOpen(List<FirmaReklastatsYearDTO> open) {
        this.open = open;
    }

    public List<FirmaReklastatsYearDTO> getClosed() {
        return closed;
    }

    public void setClosed(List<FirmaReklastatsYearDTO> closed) {
        this.closed = closed;
    }

    public Float getAvgOpen() {
        return avgOpen;
    }

    public void setAvgOpen(Float avgOpen) {
        this.avgOpen = avgOpen;
    }

    public Float getAvgClosed() {
        return avgClosed;
    }

    public void setAvgClosed(Float avgClosed) {
        this.avgClosed = avgClosed;
    }
}
