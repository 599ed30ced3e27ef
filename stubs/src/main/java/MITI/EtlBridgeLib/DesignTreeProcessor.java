// Stand-in for the MIMB SDK (the host's class): walks the design contents of an imported repository,
// here logging each one.
package MITI.EtlBridgeLib;

import MITI.bridges.javabridge.JavaBridge;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.List;

public class DesignTreeProcessor {

    private final MIRLogger logger;
    private final MIRDirectoryStructureModel repository;

    public DesignTreeProcessor(JavaBridge bridge, MIRLogger logger, MIRMixManager mixManager, List<MIRObject> objects,
            int level, MIRDirectoryStructureModel repository) {
        this.logger = logger;
        this.repository = repository;
    }

    public void execute() {
        for (MIRObject content : repository.getChildren()) {
            if (content instanceof MIRDiDesignContent) {
                logger.log("Design content: " + content.describe());
            }
        }
    }
}
