/*
 * Wraps a SEQUENCE's undecoded content bytes and parses them into elements only when a caller
 * needs them. Until then, encode writes the stored bytes back unchanged under tag 48, and
 * encodedLength is computed from them. Accessors that need elements call materialize first, which
 * moves the parsed elements into the inherited list and drops the bytes.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;
import java.util.Enumeration;

public class BerSequence extends ASN1Sequence {
    public byte[] encodedContents;

    /**
     * Keeps the bytes exactly as given; nothing is parsed here.
     */
    public BerSequence(byte[] encodedContents) throws IOException {
        this.encodedContents = encodedContents;
    }

    @Override
    public synchronized ASN1Encodable getObjectAt(int index) {
        if (encodedContents != null) {
            materialize();
        }

        return super.getObjectAt(index);
    }

    @Override
    public void encode(ASN1OutputStream out) throws IOException {
        if (encodedContents != null) {
            // 48: constructed SEQUENCE tag
            out.writeEncoded(48, encodedContents);
        } else {
            // Once the bytes are gone, encoding is delegated to the inherited encoding form of the
            // parsed elements.
            super.toEncodingForm().encode(out);
        }
    }

    @Override
    public int encodedLength() throws IOException {
        if (encodedContents != null) {
            return 1 + LengthEncoding.sizeOfLength(encodedContents.length) + encodedContents.length;
        } else {
            return super.toEncodingForm().encodedLength();
        }
    }

    @Override
    public ASN1Primitive toCanonicalForm() {
        if (encodedContents != null) {
            materialize();
        }
        return super.toCanonicalForm();
    }

    @Override
    public ASN1Primitive toEncodingForm() {
        if (encodedContents != null) {
            materialize();
        }
        return super.toEncodingForm();
    }

    @Override
    public synchronized Enumeration getObjects() {
        if (encodedContents == null) {
            return super.getObjects();
        } else {
            // Returns a fresh parse over the stored bytes without materializing. Each call
            // therefore reparses, and the sequence stays in its unparsed state.
            return new EncodedElementEnumeration(encodedContents);
        }
    }

    @Override
    public synchronized int size() {
        if (encodedContents != null) {
            materialize();
        }
        return super.size();
    }

    /**
     * Appends each parsed element in order to the inherited elements. Callers check
     * encodedContents for null first, so the parse runs only once.
     */
    public final void materialize() {
        Enumeration e = new EncodedElementEnumeration(encodedContents);

        while (e.hasMoreElements()) {
            elements.addElement(e.nextElement());
        }
        // Clearing the bytes switches the sequence to its parsed state, so every accessor and
        // encode then work from the parsed elements.
        encodedContents = null;
    }
}
