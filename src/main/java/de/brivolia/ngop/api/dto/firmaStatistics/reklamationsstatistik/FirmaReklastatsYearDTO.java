/*
 * Groups FirmaReklastatsMonthDTO entries under one year with a Float average, as a plain holder
 * without computation.
 */
package de.brivolia.ngop.api.dto.firmaStatistics.reklamationsstatistik;

import java.util.List;

public class FirmaReklastatsYearDTO {

    /**
     * months and year start as null. Only avg has a starting value, 0f, so it is non-null until
     * set otherwise.
     */
    private List<FirmaReklastatsMonthDTO> months;
    private Integer year;
    private Float avg = 0f;

    public Float getAvg() {
        return avg;
    }

    public void setAvg(Float avg) {
        this.avg = avg;
    }

    public List<FirmaReklastatsMonthDTO> getMonths() {
        return months;
    }

    public void setMonths(List<FirmaReklastatsMonthDTO> months) {
        this.months = months;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

}
