// Stand-in for the MIMB SDK (the host's class): a model object: its name, its owner and the objects that it owns.
package MITI.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MIRObject {

    private String name;
    private String description;
    private String nativeType;
    private String nativeId;
    private MIRObject parent;
    private final List<MIRObject> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNativeType(String nativeType) {
        this.nativeType = nativeType;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public MIRObject getParent() {
        return parent;
    }

    public List<MIRObject> getChildren() {
        return children;
    }

    /** Makes this object the owner of the child, taking it from its former owner. */
    protected void own(MIRObject child) {
        if (child.parent == this) {
            return;
        }
        if (child.parent != null) {
            child.parent.children.remove(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** One line of text: the object's kind, name, native type and id. */
    public String describe() {
        return getClass().getSimpleName().substring(3) + (name == null ? "" : " " + name)
                + (nativeType == null ? "" : " [" + nativeType + "]") + (nativeId == null ? "" : " #" + nativeId);
    }

    String label() {
        return name;
    }

    static String labels(List<? extends MIRObject> objects) {
        return objects.stream().map(MIRObject::label).collect(Collectors.joining(", "));
    }
}
