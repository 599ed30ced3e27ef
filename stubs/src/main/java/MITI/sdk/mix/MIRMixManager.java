// Stand-in for the MIMB SDK (the host's class): saves each model that a bridge hands it into an output folder,
// as readable text, one file per save: each object with its kind, name and type, each map with its
// sources -> destinations and operation.
package MITI.sdk.mix;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class MIRMixManager {

    private final Path folder;
    private int saved = 0;

    public MIRMixManager(Path folder) {
        this.folder = folder;
    }

    public void saveModel(MIRStoreContent content) throws MIRException {
        StringBuilder text = new StringBuilder(content.describe()).append('\n');
        write(content.getModel(), "", text);
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(String.format("%02d-%s.txt", ++saved, content.getName())), text);
        } catch (IOException e) {
            throw new MIRException(e);
        }
    }

    private static void write(MIRObject object, String indent, StringBuilder text) {
        text.append(indent).append(object.describe()).append('\n');
        for (MIRObject child : object.getChildren()) {
            write(child, indent + "  ", text);
        }
    }
}
