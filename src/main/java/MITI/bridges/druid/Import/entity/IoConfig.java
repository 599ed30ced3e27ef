/*
 * Gson fills the private InputSource and InputSpec from the JSON, and the getters read through
 * them. Absent members stay empty.
 */
package MITI.bridges.druid.Import.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ioConfig of a batch task: its inputSource, or for the type hadoop its inputSpec. */
public class IoConfig extends BaseIoConfig {

    private InputSource inputSource = new InputSource();
    private InputSpec inputSpec = new InputSpec();

    public String getBaseDir() {
        return inputSource.baseDir;
    }

    public String getFilter() {
        return inputSource.filter;
    }

    public List<String> getUrls() {
        return inputSource.uris;
    }

    /**
     * The hadoop inputSpec keeps its paths as one comma-separated string: "a.json,b.json" gives
     * [a.json, b.json]. An empty string gives an empty list, because splitting "" would yield one
     * empty path.
     */
    public List<String> getPaths() {
        if (getType().equals("hadoop")) {
            return inputSpec.paths.isEmpty() ? new ArrayList<>() : Arrays.asList(inputSpec.paths.split(","));
        }
        return inputSource.files;
    }

    private static class InputSource {
        private String baseDir = "";
        private String filter = "";
        private List<String> uris = new ArrayList<>();
        private List<String> files = new ArrayList<>();
    }

    private static class InputSpec {
        private String paths = "";
    }
}
