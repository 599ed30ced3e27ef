// Stand-in for the MIMB SDK (the host's class): a coded message, logged with its arguments in {0}, {1}...
package MITI.util.text;

import MITI.util.log.MIRLogger;

public class MessageLiteral {

    public enum MessageLevel { DEBUG, STATUS, INFO, WARNING, ERROR, FATAL }

    private final String code;
    private final TextLiteralCollection.TextLiteral literal;
    private final MessageLevel level;

    public MessageLiteral(String code, TextLiteralCollection.TextLiteral literal, MessageLevel level) {
        this.code = code;
        this.literal = literal;
        this.level = level;
    }

    public void log(Object... arguments) {
        String text = literal.getText();
        for (int i = 0; i < arguments.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(arguments[i]));
        }
        MIRLogger.getLogger().log(code + " " + level + ": " + text);
    }
}
