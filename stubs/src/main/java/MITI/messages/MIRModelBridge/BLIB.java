// Stand-in for the MIMB SDK (the host's class): the bridge library's debug message.
package MITI.messages.MIRModelBridge;

import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteralCollection;

public class BLIB {

    private static final TextLiteralCollection COLLECTION = new TextLiteralCollection("BridgeLib");

    public static final MessageLiteral DBG_DEBUG = new MessageLiteral("BLIB_D0001",
            COLLECTION.new TextLiteral("dbg_debug", "{0}"), MessageLiteral.MessageLevel.DEBUG);
}
