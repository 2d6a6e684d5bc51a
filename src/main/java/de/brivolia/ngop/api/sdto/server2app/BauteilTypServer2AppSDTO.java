package de.brivolia.ngop.api.sdto.server2app;

/**
 * bean containing the details of a component type
 */
public class BauteilTypServer2AppSDTO {

    private Long id;

    public Long getId() {
        return id;
    }
}
