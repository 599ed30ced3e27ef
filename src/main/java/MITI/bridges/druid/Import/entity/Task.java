package MITI.bridges.druid.Import.entity;

/** An ingestion task as the task list gives it. */
public class Task {

    private String id;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
