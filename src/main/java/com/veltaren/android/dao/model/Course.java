/*
 * Plain holder for one course, as the server sends it and as CourseModel stores it. Every field is
 * a boxed type, so null can mean "not given": CourseModel.save skips null fields and keeps their
 * stored values, and query sets null for null columns.
 */
package com.veltaren.android.dao.model;

public class Course {

    private Long id;
    private String title;
    private Integer sortOrder;
    private Boolean isMyCourse;
    private String localPriceCurrencyCode;
    private Long localPriceAmountMicros;
    private Boolean archived;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns a Boolean, not a boolean; null means the flag is unknown, and unboxing a null in a
     * condition throws NullPointerException.
     */
    public Boolean isMyCourse() {
        return isMyCourse;
    }

    public void setIsMyCourse(Boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    public void setLocalPriceCurrencyCode(String localPriceCurrencyCode) {
        this.localPriceCurrencyCode = localPriceCurrencyCode;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }

    public void setLocalPriceAmountMicros(Long localPriceAmountMicros) {
        this.localPriceAmountMicros = localPriceAmountMicros;
    }

    public Boolean getArchived() {
        return archived;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }
}
