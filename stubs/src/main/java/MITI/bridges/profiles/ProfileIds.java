// Stand-in for the MIMB SDK (the host's class): the profiles that the Druid bridge names.
package MITI.bridges.profiles;

public class ProfileIds {

    public static final String APACHEDRUID__DRUID_REPOSITORY = "ApacheDruid/Druid Repository";
    public static final String META_INTEGRATION_ETL_SUMMARY__DATA_STORE = "Meta Integration/ETL Summary/Data Store";
}
