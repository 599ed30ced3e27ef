package MITI.bridges.druid.Import.client;

import java.lang.reflect.Type;
import java.util.Map;

/** Druid's REST API as the bridge reads it: from a server (DruidClient) or from a recording (DumpReaderClient). */
public interface IDruidClient {

    <T> T doGetData(String path, Type responseJsonType, Map<String, String> params);

    <T> T doPostData(String path, Type responseJsonType, Map<String, String> params);

    /**
     * The version is read from the server, or from the recording when one is replayed.
     */
    String getVersion();
}
