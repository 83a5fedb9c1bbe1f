/*
 * Holds one city's contribution settings as immutable public fields, each set once by the
 * constructor and never changed. No arithmetic happens here, so any clamping to the base limits or
 * applying of rates is done by the code that reads these values.
 */
package incometax;

/**
 * Social-insurance and housing-fund parameters of one city: base limits, the personal medical,
 * unemployment and fund rates (plus a flat medical amount in 元), and the company rates.
 */
public final class CityTaxParams {
    public final String id;
    public final String name;
    /**
     * Nothing links the maximum to its minimum, so a maximum below the minimum is stored as given.
     */
    public final double socialBaseMax;
    public final double socialBaseMin;
    public final double fundBaseMax;
    public final double fundBaseMin;
    public final double medicalRate;
    public final double medicalExtra;
    public final double unemploymentRate;
    public final double fundRate;
    public final double pensionCompanyRate;
    public final double medicalCompanyRate;
    public final double unemploymentCompanyRate;
    public final double injuryCompanyRate;
    public final double maternityCompanyRate;

    /**
     * Every argument after the name is a double, so swapping two of them still compiles. The
     * parameter order matches the field order.
     */
    public CityTaxParams(String id, String name, double socialBaseMax, double socialBaseMin, double fundBaseMax,
                         double fundBaseMin, double medicalRate, double medicalExtra, double unemploymentRate,
                         double fundRate, double pensionCompanyRate, double medicalCompanyRate,
                         double unemploymentCompanyRate, double injuryCompanyRate, double maternityCompanyRate) {
        this.id = id;
        this.name = name;
        this.socialBaseMax = socialBaseMax;
        this.socialBaseMin = socialBaseMin;
        this.fundBaseMax = fundBaseMax;
        this.fundBaseMin = fundBaseMin;
        this.medicalRate = medicalRate;
        this.medicalExtra = medicalExtra;
        this.unemploymentRate = unemploymentRate;
        this.fundRate = fundRate;
        this.pensionCompanyRate = pensionCompanyRate;
        this.medicalCompanyRate = medicalCompanyRate;
        this.unemploymentCompanyRate = unemploymentCompanyRate;
        this.injuryCompanyRate = injuryCompanyRate;
        this.maternityCompanyRate = maternityCompanyRate;
    }
}
