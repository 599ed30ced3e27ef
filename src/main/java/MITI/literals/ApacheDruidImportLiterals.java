/*
 * Declares the user-facing texts of the Druid import bridge as named literals in one collection.
 * These cover the bridge description, the titles, descriptions and defaults of its parameters, and
 * progress, warning and error messages. Each literal pairs a lookup key with its default text, and
 * get returns a literal by its key. Numbered placeholders such as {0} stand for the arguments a
 * message is given, in order.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class ApacheDruidImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so COLLECTION below is the only instance.
	 */
	private ApacheDruidImportLiterals() {
		super("ApacheDruidImport");
	}

	/**
	 * Must stay above every literal: static fields initialize in textual order, and each
	 * COLLECTION.new call needs it already set.
	 */
	private static TextLiteralCollection COLLECTION = new ApacheDruidImportLiterals();

	//
    // Bridge specification literals
    //

	public static final TextLiteral BRIDGE_SPEC_DRUID_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
			"bridge_spec_druid_import_description",
            "This ${BridgeLib.import_bridge_name} imports Druid.\n" +
                    "\n" +
                    "${BridgeLib.bridge_spec_common_requirements_header}" + "\n" +
                    "This ${BridgeLib.import_bridge_name} requires access the Qlik Engine API (JSON over WebSocket).\n" +
                    " \n" +
                    "${BridgeLib.bridge_spec_common_limitations_header}" + "\n" +
                    "\n" +
                    "${BridgeLib.bridge_spec_common_support_header}"
	);

    //
    // Bridge parameter title and descriptions literals
    //

    public static final TextLiteral BP_DRUID_SERVER_URL_NAME = COLLECTION.new TextLiteral(
            "bp_druid_server_url_name",
            "Server URL"
    );

    /**
     * Keys repeat the field name in lower case, and get looks literals up by that string, so
     * changing a key breaks lookups that use it.
     */
    public static final TextLiteral BP_DRUID_SERVER_URL_DESC = COLLECTION.new TextLiteral(
            "bp_druid_server_url_desc",
            "The Druid URL server URL required for the connection to the Qlik Sense Engine API."
    );

    /**
     * Default shown for the server URL parameter; it points at the local machine.
     */
    public static final TextLiteral BP_DRUID_SERVER_URL_DEFAULT= COLLECTION.new TextLiteral(
            "bp_druid_server_url_default",
            "http://localhost:8888/"
    );

    public static final TextLiteral BP_DRUID_USER_NAME = COLLECTION.new TextLiteral(
            "bp_druid_user_name",
            "User"
    );

    /**
     * Matches DruidClient.login, which skips authentication when the user is null or empty.
     */
    public static final TextLiteral BP_DRUID_USER_DESC = COLLECTION.new TextLiteral(
            "bp_druid_user_desc",
            "The user name to log in to the Druid server. Leave it empty for a server that needs no login."
    );

    /**
     * An empty default user puts login on the path without authentication.
     */
    public static final TextLiteral BP_DRUID_USER_DEFAULT = COLLECTION.new TextLiteral(
            "bp_druid_user_default",
            ""
    );

    public static final TextLiteral BP_DRUID_PASSWORD_NAME = COLLECTION.new TextLiteral(
            "bp_druid_password_name",
            "Password"
    );

    public static final TextLiteral BP_DRUID_PASSWORD_DESC = COLLECTION.new TextLiteral(
            "bp_druid_password_desc",
            "The password of the user."
    );

    /**
     * Empty default, like the user; the password is only sent when a user is given.
     */
    public static final TextLiteral BP_DRUID_PASSWORD_DEFAULT = COLLECTION.new TextLiteral(
            "bp_druid_password_default",
            ""
    );

    public static final TextLiteral BP_CUSTOMIZATION_NAME = COLLECTION.new TextLiteral(
            "bp_customization_name",
            "Miscellaneous"
    );

    /**
     * Appends one bridge-specific option, with its 365-day default, after the shared import
     * options text.
     */
    public static final TextLiteral BP_CUSTOMIZATION_DESC = COLLECTION.new TextLiteral(
            "bp_customization_desc",
            "${BridgeLib.bp_misc_common_import_options}" + "\n\n" +
                    "-created.task.time.interval\n"+
                    "Specify interval(days) during which tasks was created. Default value is 365 days."
    );
    public static final TextLiteral BP_CUSTOMIZATION_DEFAULT= COLLECTION.new TextLiteral(
            "bp_customization_default",
            ""
    );

	//
	// Import literals
	//

	public static final TextLiteral IMPORTING_FILE = COLLECTION.new TextLiteral(
			"importing_file",
			"Importing file '{0}' ..."
	);

    /**
     * A bare {0}, so the message passes its argument, such as an exception's text, through
     * unchanged.
     */
    public static final TextLiteral EXCEPTION = COLLECTION.new TextLiteral(
            "exception",
            "{0}"
    );

	/**
	 * {0} is the name of the file being imported.
	 */
	public static final TextLiteral FILE_IMPORT_ERROR = COLLECTION.new TextLiteral(
			"file_import_error",
			"An error occurred while importing file '{0}'"
	);

	/**
	 * {0} is the dependent document and {1} the source document it depends on.
	 */
	public static final TextLiteral PROCESSING_MODEL_SOURCE = COLLECTION.new TextLiteral(
			"processing_model_source",
			"Processing document '{0}' dependency on source document '{1}'"
	);

	public static final TextLiteral MODEL_SOURCE_MISSING = COLLECTION.new TextLiteral(
			"model_source_missing",
			"Could not process the dependency because the source document '{0}' was not imported"
	);

	public static final TextLiteral MODIFICATION_TIME_MISSING = COLLECTION.new TextLiteral(
			"modification_time_missing",
			"Could not retrieve last modification time for file '{0}'"
	);

	public static final TextLiteral MODEL_SOURCE_NOT_READABLE = COLLECTION.new TextLiteral(
			"model_source_not_readable",
			"Could not process the dependency because the source document '{0}' is not accessible"
	);

    public static final TextLiteral CANNOT_CONNECT = COLLECTION.new TextLiteral(
            "cannot_connect",
            "Cannot connect to Druid Server."
    );

    public static final TextLiteralCollection.TextLiteral MSG_LOADING_DRIVERS= COLLECTION.new TextLiteral(
            "msg_loading_drivers",
            "Loading drivers..."
    );

    /**
     * {0} is the folder path that was given.
     */
    public static final TextLiteralCollection.TextLiteral ERROR_DUMP_FOLDER_NOT_EXISTS = COLLECTION.new TextLiteral(
            "error_dump_folder_not_exists",
            "Folder {0} does not exist."
    );

    /**
     * {0} is the target folder and {1} the error text, the same order the clients pass to the
     * MBI_DRUID dump warning.
     */
    public static final TextLiteralCollection.TextLiteral WARNING_FAILED_TO_DUMP = COLLECTION.new TextLiteral(
            "warning_failed_to_dump",
            "Failed to dump into {0}. Error {1}"
    );

    public static final TextLiteralCollection.TextLiteral STATUS_READING_DUMP = COLLECTION.new TextLiteral(
            "status_reading_dump",
            "Reading dump from '{0}'"
    );

    /**
     * {0} is a numeric HTTP status code and {1} its reason phrase.
     */
    public static final TextLiteralCollection.TextLiteral ERROR_COULD_NOT_LOGIN = COLLECTION.new TextLiteral(
            "error_could_not_login",
            "Could not login. Code {0}. Reason '{1}'"
    );
    /**
     * Takes four arguments; DumpReaderClient's read-failure log passes 'FILE', the file path, an
     * empty string and the exception text in that order.
     */
    public static final TextLiteralCollection.TextLiteral ERROR_READING_RESPONSE_VALUE = COLLECTION.new TextLiteral(
            "error_reading_response_value",
            "Server request failed '{0} {1} '. Failed read value {2}. Exception {3}."
    );

    /**
     * {0} is the HTTP method, {1} the path, {2} the status code and {3} the reason, matching the
     * order the client logs failed GET and POST requests.
     */
    public static final TextLiteralCollection.TextLiteral ERROR_SERVICE_REQUEST_FAILED = COLLECTION.new TextLiteral(
            "error_service_request_failed",
            "Server request failed '{0} {1} '. Code {2}. Reason {3}."
    );

    /**
     * {0} is the version string the status response reports.
     */
    public static final TextLiteralCollection.TextLiteral STATUS_VERSION = COLLECTION.new TextLiteral(
            "status_version",
            "Druid version {0}."
    );

    public static final TextLiteralCollection.TextLiteral ERROR_DRUID_IMPORT_FAILED = COLLECTION.new TextLiteral(
            "error_druid_import_failed",
            "Failed to import Druid metadata. {0}"
    );

    public static final TextLiteralCollection.TextLiteral CONNECTING_TO_DRUID = COLLECTION.new TextLiteral(
            "connecting_to_druid",
            "Connecting to Druid..."
    );

    public static final TextLiteralCollection.TextLiteral IMPORTING_DATASOURCES = COLLECTION.new TextLiteral(
            "importing_datasources",
            "Importing Datasources..."
    );

    public static final TextLiteralCollection.TextLiteral WARN_UNDEFINED_FEATURE_TYPE = COLLECTION.new TextLiteral(
            "warn_undefined_feature_type",
            "Undefined data type '{0}'."
    );

    /**
     * {0} names a category and {1} the type that could not be imported.
     */
    public static final TextLiteralCollection.TextLiteral WARN_CAN_NOT_IMPORT_TYPE = COLLECTION.new TextLiteral(
            "warn_can_not_import_type",
            "Can not import {0} type '{1}'."
    );



    /**
     * Looks up a literal of this collection by its key string, such as 'cannot_connect'.
     */
    public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
