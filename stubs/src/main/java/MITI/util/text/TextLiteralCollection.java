// Stand-in for the MIMB SDK (the host's class): a named set of texts, each under its key.
package MITI.util.text;

import java.util.HashMap;
import java.util.Map;

public class TextLiteralCollection {

    private final Map<String, TextLiteral> literals = new HashMap<>();

    public TextLiteralCollection(String name) {
    }

    public TextLiteral getLiteral(String key) {
        return literals.get(key);
    }

    public class TextLiteral {

        private final String text;

        public TextLiteral(String key, String text) {
            this.text = text;
            literals.put(key, this);
        }

        public String getText() {
            return text;
        }
    }
}
