/*
 * Holds, as static constants, the option definitions and the status, warning, error and fatal
 * messages for the Druid import. Each option pairs a fixed key string and a value type with the
 * name, description and default literals from ApacheDruidImportLiterals. Each message pairs a code
 * string and a severity level with its literal text. All values are built once when the class
 * initializes, and nothing here changes afterwards, so callers read the fields directly without
 * creating an instance.
 */
package MITI.messages.MIRDruid;

import MITI.literals.ApacheDruidImportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteralCollection;

public class MBI_DRUID {

    private static final String PREFIX = "ApacheDruidImport";

    /**
     * Returns the fixed PREFIX value unchanged, giving every caller the same string.
     */
    public static String prefix() {
        return PREFIX;
    }
    
    // options
    
    public final static TextLiteralCollection.TextLiteral BP_DRUID_SERVER_URL_DEFAULT = ApacheDruidImportLiterals.BP_DRUID_SERVER_URL_DEFAULT;
    /**
     * Takes arguments in the order key string, value type, then name, description and default
     * literals; the two user options below follow the same order.
     */
    public final static BridgeOptionLiteral BP_DRUID_SERVER_URL = new BridgeOptionLiteral("Druid Server URL",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            ApacheDruidImportLiterals.BP_DRUID_SERVER_URL_NAME, ApacheDruidImportLiterals.BP_DRUID_SERVER_URL_DESC, ApacheDruidImportLiterals.BP_DRUID_SERVER_URL_DEFAULT);
    public final static BridgeOptionLiteral BP_DRUID_USER = new BridgeOptionLiteral("Druid User",
            BridgeOptionLiteral.BridgeOptionType.STRING,
            ApacheDruidImportLiterals.BP_DRUID_USER_NAME, ApacheDruidImportLiterals.BP_DRUID_USER_DESC, ApacheDruidImportLiterals.BP_DRUID_USER_DEFAULT);
    /**
     * Uses the PASSWORD type instead of STRING, which sets it apart from the other options; the
     * arguments otherwise follow the same order.
     */
    public final static BridgeOptionLiteral BP_DRUID_PASSWORD = new BridgeOptionLiteral("Druid Password",
            BridgeOptionLiteral.BridgeOptionType.PASSWORD,
            ApacheDruidImportLiterals.BP_DRUID_PASSWORD_NAME, ApacheDruidImportLiterals.BP_DRUID_PASSWORD_DESC, ApacheDruidImportLiterals.BP_DRUID_PASSWORD_DEFAULT);
   
    
    /**
     * Passes the key "Miscellaneous" even though the field is named BP_CUSTOMIZATION, so look for
     * that string, not the field name, wherever the key is used.
     */
    public final static BridgeOptionLiteral BP_CUSTOMIZATION = new BridgeOptionLiteral("Miscellaneous",
    		BridgeOptionLiteral.BridgeOptionType.STRING, 
    		ApacheDruidImportLiterals.BP_CUSTOMIZATION_NAME, ApacheDruidImportLiterals.BP_CUSTOMIZATION_DESC, 
    		ApacheDruidImportLiterals.BP_CUSTOMIZATION_DEFAULT);
    
    
    // messages
    public final static MessageLiteral IMPORTING_FILE = new MessageLiteral("MBI_DRUID_S0001", 
    		ApacheDruidImportLiterals.IMPORTING_FILE, MessageLiteral.MessageLevel.STATUS);   
    /**
     * Message codes take the form MBI_DRUID_ followed by a letter matching the level (S status, W
     * warning, E error, F fatal) and a four-digit number; for example, E0002 pairs with ERROR, and
     * a new message should keep both parts consistent and unique.
     */
    public static final MessageLiteral EXCEPTION = new MessageLiteral("MBI_DRUID_E0002", ApacheDruidImportLiterals.EXCEPTION,
            MessageLiteral.MessageLevel.ERROR);
    public static final MessageLiteral FILE_IMPORT_ERROR = new MessageLiteral("MBI_DRUID_E0003", ApacheDruidImportLiterals.FILE_IMPORT_ERROR,
            MessageLiteral.MessageLevel.ERROR);

    public final static MessageLiteral PROCESSING_MODEL_SOURCE = new MessageLiteral("MBI_DRUID_S0004", 
    		ApacheDruidImportLiterals.PROCESSING_MODEL_SOURCE, MessageLiteral.MessageLevel.STATUS);    
    public final static MessageLiteral MODEL_SOURCE_MISSING = new MessageLiteral("MBI_DRUID_W0005", 
    		ApacheDruidImportLiterals.MODEL_SOURCE_MISSING, MessageLiteral.MessageLevel.WARNING);
    public final static MessageLiteral MODIFICATION_TIME_MISSING = new MessageLiteral("MBI_DRUID_W0006", 
    		ApacheDruidImportLiterals.MODIFICATION_TIME_MISSING, MessageLiteral.MessageLevel.WARNING);    
    public final static MessageLiteral MODEL_SOURCE_NOT_READABLE = new MessageLiteral("MBI_DRUID_W0007", 
    		ApacheDruidImportLiterals.MODEL_SOURCE_NOT_READABLE, MessageLiteral.MessageLevel.WARNING);   
    /**
     * Is the only message in this class at the FATAL level; its code uses the letter F to match.
     */
    public final static MessageLiteral CANNOT_CONNECT = new MessageLiteral("MBI_DRUID_F0009", ApacheDruidImportLiterals.CANNOT_CONNECT, MessageLiteral.MessageLevel.FATAL);
    public final static MessageLiteral MSG_LOADING_DRIVERS = new MessageLiteral("MBI_DRUID_S0010", ApacheDruidImportLiterals.MSG_LOADING_DRIVERS, MessageLiteral.MessageLevel.STATUS);

    /**
     * Pairs with WARNING_FAILED_TO_DUMP and STATUS_READING_DUMP below, which have codes W0012 and
     * S0013.
     */
    public static final MessageLiteral ERROR_DUMP_FOLDER_NOT_EXISTS = new MessageLiteral("MBI_DRUID_E0011",
            ApacheDruidImportLiterals.ERROR_DUMP_FOLDER_NOT_EXISTS, MessageLiteral.MessageLevel.ERROR);
    public final static MessageLiteral WARNING_FAILED_TO_DUMP = new MessageLiteral("MBI_DRUID_W0012", ApacheDruidImportLiterals.WARNING_FAILED_TO_DUMP, MessageLiteral.MessageLevel.WARNING);

    public static final MessageLiteral STATUS_READING_DUMP = new MessageLiteral("MBI_DRUID_S0013", ApacheDruidImportLiterals.STATUS_READING_DUMP, MessageLiteral.MessageLevel.STATUS);

    /**
     * Begins the series E0014 to E0016, each at ERROR level with an E code.
     */
    public final static MessageLiteral ERROR_COULD_NOT_LOGIN = new MessageLiteral("MBI_DRUID_E0014", ApacheDruidImportLiterals.ERROR_COULD_NOT_LOGIN, MessageLiteral.MessageLevel.ERROR);
	public final static MessageLiteral ERROR_SERVICE_REQUEST_FAILED = new MessageLiteral("MBI_DRUID_E0015", ApacheDruidImportLiterals.ERROR_SERVICE_REQUEST_FAILED, MessageLiteral.MessageLevel.ERROR);
	public static final MessageLiteral ERROR_READING_RESPONSE_VALUE = new MessageLiteral("MBI_DRUID_E0016", ApacheDruidImportLiterals.ERROR_READING_RESPONSE_VALUE, MessageLiteral.MessageLevel.ERROR);
	
	public static final MessageLiteral STATUS_VERSION = new MessageLiteral("MBI_DRUID_S0017", ApacheDruidImportLiterals.STATUS_VERSION, MessageLiteral.MessageLevel.STATUS);

	public static final MessageLiteral ERROR_DRUID_IMPORT_FAILED = new MessageLiteral("MBI_DRUID_E0018", ApacheDruidImportLiterals.ERROR_DRUID_IMPORT_FAILED, MessageLiteral.MessageLevel.ERROR);

	/**
	 * Is followed by S0020; both use STATUS level and S codes, like the other progress messages.
	 */
	public static final MessageLiteral CONNECTING_TO_DRUID = new MessageLiteral("MBI_DRUID_S0019", ApacheDruidImportLiterals.CONNECTING_TO_DRUID, MessageLiteral.MessageLevel.STATUS);
	public static final MessageLiteral IMPORTING_DATASOURCES = new MessageLiteral("MBI_DRUID_S0020", ApacheDruidImportLiterals.IMPORTING_DATASOURCES, MessageLiteral.MessageLevel.STATUS);

	/**
	 * Begins the two warnings that end the list; a new message should take the next code after
	 * W0022.
	 */
	public static final MessageLiteral WARN_UNDEFINED_FEATURE_TYPE = new MessageLiteral("MBI_DRUID_W0021", ApacheDruidImportLiterals.WARN_UNDEFINED_FEATURE_TYPE, MessageLiteral.MessageLevel.WARNING);
	public static final MessageLiteral WARN_CAN_NOT_IMPORT_TYPE = new MessageLiteral("MBI_DRUID_W0022", ApacheDruidImportLiterals.WARN_CAN_NOT_IMPORT_TYPE, MessageLiteral.MessageLevel.WARNING);
}
