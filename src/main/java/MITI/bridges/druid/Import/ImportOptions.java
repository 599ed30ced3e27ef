package MITI.bridges.druid.Import;

import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRDruid.MBI_DRUID;
import MITI.util.text.BridgeOptionLiteral;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class ImportOptions {

	private final BridgeOptions options;
	private final List<String> miscellaneous;

	public ImportOptions(BridgeOptions options) {
		this.options = options;
		String misc = value(MBI_DRUID.BP_CUSTOMIZATION);
		// Trims first, then splits on runs of whitespace, so " -backup  rec " gives [-backup,
		// rec]. A folder name that holds a space cannot be given here.
		miscellaneous = Arrays.asList(misc.trim().split("\\s+"));
	}

	private String value(BridgeOptionLiteral option) {
		String value = options.getValue(option.getName());
		// An option set to the empty string counts as unset and gets its default.
		return value == null || value.isEmpty() ? option.getDefaultValue() : value;
	}

	/** The word that follows the option in "Miscellaneous", or null when the option is absent. */
	private String miscellaneousValue(String option) {
		int index = miscellaneous.indexOf(option);
		// An option that is the last word, with nothing after it, also gives null.
		return index < 0 || index + 1 >= miscellaneous.size() ? null : miscellaneous.get(index + 1);
	}

	private Path miscellaneousPath(String option) {
		String folder = miscellaneousValue(option);
		return folder == null ? null : Paths.get(folder);
	}

	public String getUrl() {
		return value(MBI_DRUID.BP_DRUID_SERVER_URL);
	}

	public String getLogin() {
		return value(MBI_DRUID.BP_DRUID_USER);
	}

	public String getPwd() {
		return value(MBI_DRUID.BP_DRUID_PASSWORD);
	}

	/** Days during which the imported tasks were created: -created.task.time.interval N, 365 when absent. */
	public int getTaskInterval() {
		String days = miscellaneousValue("-created.task.time.interval");
		// A value that is not a whole number makes parseInt throw NumberFormatException.
		return days == null ? 365 : Integer.parseInt(days);
	}

	/** The folder where the server's answers are recorded: -backup folder. */
	public Path getDumpFolder() {
		return miscellaneousPath("-backup");
	}

	/** The folder whose recorded answers are replayed: -restore folder. */
	public Path getDumpSrcFolder() {
		return miscellaneousPath("-restore");
	}
}
