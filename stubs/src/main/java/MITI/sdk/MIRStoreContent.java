// Stand-in for the MIMB SDK (the host's class): a repository content, which holds a model until the model is removed.
package MITI.sdk;

public class MIRStoreContent extends MIRObject {

    MIRModel model;

    public MIRModel getModel() {
        return model;
    }

    public void removeModel() {
        model = null;
    }
}
