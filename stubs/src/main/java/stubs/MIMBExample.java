// The example start: does MIMB's part and no more. It hands the bridge its parameters, tests the connection,
// imports into an output folder and prints what came back.
// Usage: MIMBExample <output folder> ["<parameter name>=<value>" ...]
package stubs;

import MITI.MIRException;
import MITI.bridges.druid.Import.MIRDruidImport;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class MIMBExample {

    public static void main(String[] args) {
        Path output = Paths.get(args[0]);
        BridgeOptions options = new BridgeOptions();
        for (String parameter : Arrays.copyOfRange(args, 1, args.length)) {
            int equals = parameter.indexOf('=');
            options.setValue(parameter.substring(0, equals), parameter.substring(equals + 1));
        }
        MIRDruidImport bridge = new MIRDruidImport();
        try {
            System.out.println("test: " + bridge.test(options));
            MIRDirectoryStructureModel repository = bridge.run(options, new MIRMixManager(output));
            System.out.println("run: " + repository.describe());
            for (MIRObject content : repository.getChildren()) {
                System.out.println("  " + content.describe());
            }
        } catch (MIRException e) {
            System.out.println("run failed: " + e.getMessage());
            System.exit(1);
        }
        File[] files = output.toFile().listFiles();
        Arrays.sort(files);
        for (File file : files) {
            System.out.println("saved: " + file);
        }
        System.exit(0);
    }
}
