// Stand-in for the MIMB SDK (the host's class): a bridge parameter, its name and its default text.
package MITI.util.text;

public class BridgeOptionLiteral {

    public enum BridgeOptionType { STRING, PASSWORD }

    private final String name;
    private final TextLiteralCollection.TextLiteral defaultValue;

    public BridgeOptionLiteral(String name, BridgeOptionType type, TextLiteralCollection.TextLiteral title,
            TextLiteralCollection.TextLiteral description, TextLiteralCollection.TextLiteral defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue.getText();
    }
}
