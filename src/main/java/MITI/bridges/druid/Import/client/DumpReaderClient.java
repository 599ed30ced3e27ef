/*
 * Replays Druid responses saved on disk instead of contacting a server. Each request maps to
 * path/key=value,.../response.json under the dump folder, with the same character stripping used
 * when the dumps were written, and the file's JSON is parsed with Gson into the requested type. A
 * missing file yields null rather than an error; only the version lookup insists that its file
 * exists.
 */
package MITI.bridges.druid.Import.client;

import MITI.bridges.druid.Import.entity.DruidStatus;
import MITI.messages.MIRDruid.MBI_DRUID;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Collectors;

public class DumpReaderClient implements IDruidClient {

    private File dumpFolder = null;

    /**
     * Throws IllegalArgumentException when the folder is absent or is a plain file, so later reads
     * can assume the root exists.
     */
    public DumpReaderClient(Path dumpFolder) {
        this.dumpFolder = dumpFolder.toFile();
        if (!this.dumpFolder.exists() || !this.dumpFolder.isDirectory()) {
            throw new IllegalArgumentException("dumpFodler");
        }
    }

    @Override
    public <T> T doGetData(String path, Type responseJsonType, Map<String, String> params) {

        // Parameter order follows the map's iteration, so the map must iterate as it did when the
        // dump was recorded or the folder will not match.
        String fileNamePost = params.keySet().stream().map(k -> k + "=" + params.get(k)).collect(Collectors.joining(","));
        String path_ext = path.replaceAll("[\\\\:*?\"<>|]", "");
        String fileNamePost_ext = fileNamePost.replaceAll("[\\\\:*?\"<>|]", "");
        return readBackup(Paths.get(this.dumpFolder.getPath(), path_ext,fileNamePost_ext,"response.json"),responseJsonType);
    }

    @Override
    public <T> T doPostData(String path, Type responseJsonType, Map<String, String> params) {

        // GET and POST share one layout, so a GET and a POST to the same path with the same
        // parameters read the same file.
        String fileNamePost = params.keySet().stream().map(k -> k + "=" + params.get(k)).collect(Collectors.joining(","));

        String path_ext = path.replaceAll("[\\\\:*?\"<>|]", "");
        String fileNamePost_ext = fileNamePost.replaceAll("[\\\\:*?\"<>|]", "");

        return readBackup(Paths.get(this.dumpFolder.getPath(),path_ext,fileNamePost_ext,"response.json"),responseJsonType);
    }

    private <T> T readBackup(Path pathToBackup, Type responseJsonType)
    {
        File responseDump = pathToBackup.toFile();
        // A missing file, or a directory in its place, means the response was not recorded; null
        // is returned with nothing logged.
        if (!responseDump.exists() || responseDump.isDirectory() )
        {
            return null;
        }

        T returnValue = null;

        try {
            // Bytes are decoded with the platform default charset.
            String responseString = new String(java.nio.file.Files.readAllBytes(pathToBackup));
            if (null != responseString) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                returnValue = gson.fromJson(responseString,responseJsonType);
            }

        } catch (IOException e) {
            // Read failures are logged and give null.
            MBI_DRUID.ERROR_READING_RESPONSE_VALUE.log("FILE", pathToBackup, "", e.toString());
        }

        return returnValue;
    }

    @Override
    public String getVersion() {

        // Reads the status from druid/status, where DruidClient.login writes it.
        Path statusDump = Paths.get(this.dumpFolder.getPath(),"druid","status","response.json");
        DruidStatus druidStatus = readBackup(statusDump,DruidStatus.class);
        if (druidStatus == null) {
            throw new IllegalArgumentException("No Druid status recorded in " + statusDump);
        }

        return druidStatus.getVersion();

    }

}
