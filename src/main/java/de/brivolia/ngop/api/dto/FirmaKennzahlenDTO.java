/*
 * Declares an empty class with no fields, methods or JAXB annotations.
 */
package de.brivolia.ngop.api.dto;

public class FirmaKennzahlenDTO {

}
