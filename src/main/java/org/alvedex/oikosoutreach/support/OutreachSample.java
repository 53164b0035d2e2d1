/*
 * Describes one outreach item by id, access code, country, ISO code, language, outreach code and
 * title. The constructor sets all of these at once, and setters can change them later. A static
 * comparator orders items by title so that lists of them can be sorted by name.
 */
package org.alvedex.oikosoutreach.support;

import java.util.Comparator;

public class OutreachSample {

    private Long outreachId;
    private String accessCode;
    private String countryCode;
    private String countryName;
    private String isoCode;
    private String language;
    private String outreachCode;
    private String title;

    /**
     * Seven of the eight arguments are Strings and are assigned by position. Swapping two of them,
     * such as countryCode and isoCode, still compiles but stores the values in the wrong fields.
     */
    public OutreachSample(Long outreachId, String accessCode, String countryCode, String countryName, String isoCode, String language, String outreachCode, String title) {
        this.outreachId = outreachId;
        this.accessCode = accessCode;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.isoCode = isoCode;
        this.language = language;
        this.outreachCode = outreachCode;
        this.title = title;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes but outreachId is not, so a null title prints
        // as title='null'.
        return "OutreachSample{" +
                "outreachId=" + outreachId +
                ", accessCode='" + accessCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", isoCode='" + isoCode + '\'' +
                ", language='" + language + '\'' +
                ", outreachCode='" + outreachCode + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public Long getOutreachId() {
        return outreachId;
    }

    public void setOutreachId(Long outreachId) {
        this.outreachId = outreachId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOutreachCode() {
        return outreachCode;
    }

    public void setOutreachCode(String outreachCode) {
        this.outreachCode = outreachCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Provide a static comparator to sort by name
    public static Comparator<OutreachSample> OutreachNameComparator
            = new Comparator<OutreachSample>() {
        // Uses String.compareTo, which is case-sensitive and orders by character code, so "Zulu"
        // sorts before "alpha". A null title in either argument throws NullPointerException. The
        // field is public and not final, so other code can replace this comparator.
        @Override
        public int compare(OutreachSample outreachSample1, OutreachSample outreachSample2) {
            //ascending order
            return outreachSample1.getTitle().compareTo(outreachSample2.getTitle());
        }
    };

}
