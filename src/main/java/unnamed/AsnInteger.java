/*
 * Holds a DER INTEGER as its raw content bytes and converts between this form and Bouncy Castle's
 * ASN1Integer. Each constructor fills the contents array. Encoding, length, equality, hashing and
 * getValue all read that one array.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.util.Arrays;

import java.io.IOException;
import java.math.BigInteger;

public class AsnInteger extends ASN1Primitive {
    /**
     * Big-endian two's-complement content octets in the form BigInteger.toByteArray produces. The
     * byte[] constructor stores the caller's array itself rather than a copy.
     */
    public byte[] contents;

    public AsnInteger(long value) {
        // Example: 255 gives {0x00, 0xFF}, where the leading zero keeps the value positive, while
        // -1 gives {0xFF}.
        contents = BigInteger.valueOf(value).toByteArray();
    }

    public AsnInteger(BigInteger value) {
        contents = value.toByteArray();
    }

    public AsnInteger(byte[] contents) {
        this.contents = contents;
    }

    /**
     * Null is passed through unchanged. An AsnInteger is returned as a new ASN1Integer
     * holding the same value.
     */
    public static ASN1Integer getInstance(Object obj) {
        // Null and an existing ASN1Integer come back as the same reference.
        if (obj == null || obj instanceof ASN1Integer) {
            return (ASN1Integer) obj;
        }

        if (obj instanceof AsnInteger) {
            return new ASN1Integer(((AsnInteger) obj).getValue());
        }

        if (obj instanceof byte[]) {
            try {
                // The array must hold a complete encoding. A parse failure, or a non-INTEGER
                // result that fails the cast, is rethrown as IllegalArgumentException.
                return (ASN1Integer) ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (Exception e) {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static ASN1Integer getInstanceTagged(
            ASN1TaggedObject obj,
            boolean explicit) {
        ASN1Primitive o = obj.getBaseObject();

        // With explicit tagging the base object is a whole INTEGER and is converted directly. With
        // implicit tagging only the content octets remain, so they are read as an octet string and
        // used as the integer's content.
        if (explicit || o instanceof AsnInteger) {
            return getInstance(o);
        } else {
            return new ASN1Integer(ASN1OctetString.getInstance((Object) obj.getBaseObject()).getOctets());
        }
    }

    @Override
    public void encode(
            ASN1OutputStream out)
            throws IOException {
        // Tag 2 is the universal INTEGER tag, and writeEncoded puts the length before the content.
        out.writeEncoded(2, contents);
    }

    @Override
    public boolean contentEquals(
            ASN1Primitive o) {
        // Only another AsnInteger can match, so an ASN1Integer holding the same value compares
        // unequal.
        if (!(o instanceof AsnInteger)) {
            return false;
        }

        AsnInteger other = (AsnInteger) o;

        return Arrays.areEqual(contents, other.contents);
    }

    @Override
    public int encodedLength() {
        // One tag byte, then the length field, then the content. For 255 this is 1 +
        // sizeOfLength(2) + 2.
        return 1 + LengthEncoding.sizeOfLength(contents.length) + contents.length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        int value = 0;

        for (int i = 0; i != contents.length; i++) {
            // Each unsigned byte is shifted left by 0 to 3 bits according to its position and
            // XORed in. Equal contents therefore always hash alike, which is consistent with
            // contentEquals.
            value ^= (contents[i] & 0xff) << (i % 4);
        }

        return value;
    }

    public BigInteger getValue() {
        // Decodes contents as signed two's complement. An empty array makes the BigInteger
        // constructor throw NumberFormatException.
        return new BigInteger(contents);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
