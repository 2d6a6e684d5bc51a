/*
 * Root type holding a nullable Long id; subclass constructors implicitly call its no-arg
 * constructor.
 */
package de.brivolia.ngop.api.sdto.sync.entity;

public abstract class BaseSDTO {

    protected Long id;

    public BaseSDTO(Long id) {
        this.id = id;
    }

    public BaseSDTO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
