/*
 * Adds nothing to the SDK's DesignTreeProcessor: the constructor passes every argument straight to
 * the superclass, which walks the repository's children and logs each design content it finds.
 */
package MITI.bridges.druid.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.bridges.javabridge.JavaBridge;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.List;

public class DruidTreeProcessor extends DesignTreeProcessor {

	public DruidTreeProcessor(JavaBridge bridge, MIRLogger logger, MIRMixManager mixManager, List<MIRObject> objects,
			int level, MIRDirectoryStructureModel repository) {
		super(bridge, logger, mixManager, objects, level, repository);
	}
}
