/*
 * A named transform whose expression computes a column, such as upper(page); absent members read
 * empty.
 */
package MITI.bridges.druid.Import.entity;

/** A transform of a transformSpec. */
public class Transform {

    private String name = "";
    private String expression = "";

    public String getName() {
        return name;
    }

    public String getExpression() {
        return expression;
    }
}
