/*
 * Parses a three-part X.509 certificate sequence into its to-be-signed body, outer signature
 * algorithm and signature bits. Parsing happens in the constructor, and the original sequence is
 * kept as the encoded form. Field getters delegate to the parsed body, while the algorithm and
 * signature come from the outer fields.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.TBSCertificate;

public class CertificateStructure
        extends ASN1Object
{
    /**
     * The sequence the fields were parsed from. toAsnPrimitive returns it, so re-encoding
     * reproduces the input instead of rebuilding it from the fields.
     */
    public ASN1Sequence sequence;
    public TBSCertificate tbsCertificate;
    public ASN1BitString signatureValue;
    public AlgorithmIdentifier signatureAlgorithm;

    /**
     * An existing CertificateStructure is returned as is and null gives null. Anything else goes
     * through ASN1Sequence.getInstance, and its failures propagate.
     */
    public static CertificateStructure getInstance(
            Object  obj)
    {
        if (obj instanceof CertificateStructure)
        {
            return (CertificateStructure)obj;
        }
        else if (obj != null)
        {
            return new CertificateStructure(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public CertificateStructure(
            ASN1Sequence  seq)
    {
        sequence = seq;

        // A certificate has exactly three parts: the to-be-signed data, the signature algorithm
        // and the signature. Any other count is rejected before any element is parsed.
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        //
        // correct x509 certificate
        //
        tbsCertificate = TBSCertificate.getInstance(seq.getObjectAt(0));
        // Position 1 is the outer signature algorithm and position 2 the signature bits. Each
        // getInstance call may throw if its element has the wrong type.
        signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        signatureValue = ASN1BitString.getInstance(seq.getObjectAt(2));
    }

    @Override
    public ASN1Primitive toAsnPrimitive()
    {
        return sequence;
    }

    /**
     * Issuer, validity, serial number, subject, key info, extensions and version all come from the
     * to-be-signed body, not from the outer sequence.
     */
    public X500Name getIssuer()
    {
        return tbsCertificate.getIssuer();
    }

    public CertificateElement getValidity()
    {
        return tbsCertificate.getValidity();
    }

    public ASN1Integer getSerialNumber()
    {
        return tbsCertificate.getSerialNumber();
    }

    public AlgorithmIdentifier getSignatureAlgorithm()
    {
        // Taken from the outer field, which is parsed separately from any algorithm inside the
        // to-be-signed body.
        return signatureAlgorithm;
    }

    public ASN1BitString getSignature()
    {
        return signatureValue;
    }

    public X500Name getSubject()
    {
        return tbsCertificate.getSubject();
    }

    public CertificateElement getSubjectPublicKeyInfo()
    {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public Extensions getExtensions()
    {
        return tbsCertificate.getExtensions();
    }

    public TBSCertificate getTbsCertificate()
    {
        return tbsCertificate;
    }

    public int getVersionNumber()
    {
        return tbsCertificate.getVersionNumber();
    }
}
