package unnamed;

public class CertificateStructure
        extends AsnObject
{
    public AsnSequence sequence;
    public TbsCertificate tbsCertificate;
    public SignatureValue signatureValue;
    public AlgorithmId signatureAlgorithm;

    /**
     * Null yields null, and an existing instance is returned unchanged. Anything else must parse
     * as a sequence, or the call throws.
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
            return new CertificateStructure(AsnSequence.getInstance(obj));
        }

        return null;
    }

    public CertificateStructure(
            AsnSequence  seq)
    {
        sequence = seq;

        // Exactly three elements are required, and any other count is rejected before any element
        // is parsed.
        if (seq.size() != 3)
        {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        //
        // correct x509 certificate
        //
        tbsCertificate = TbsCertificate.getInstance(seq.getObjectAt(0));
        signatureAlgorithm = AlgorithmId.getInstance(seq.getObjectAt(1));
        signatureValue = SignatureValue.getInstance(seq.getObjectAt(2));
    }

    @Override
    public AsnPrimitive toAsnPrimitive()
    {
        return sequence;
    }

    /**
     * The name, validity, key and extension getters all delegate to the parsed tbsCertificate.
     */
    public CertificateName getIssuer()
    {
        return tbsCertificate.getIssuer();
    }

    public CertificateElement getValidity()
    {
        return tbsCertificate.getValidity();
    }

    public IntegerPrimitive getSerialNumber()
    {
        return tbsCertificate.getSerialNumber();
    }

    public AlgorithmId getSignatureAlgorithm()
    {
        return signatureAlgorithm;
    }

    public SignatureValue getSignature()
    {
        return signatureValue;
    }

    public CertificateName getSubject()
    {
        return tbsCertificate.getSubject();
    }

    public CertificateElement getSubjectPublicKeyInfo()
    {
        return tbsCertificate.getSubjectPublicKeyInfo();
    }

    public CertificateExtensions getExtensions()
    {
        return tbsCertificate.getExtensions();
    }

    public TbsCertificate getTbsCertificate()
    {
        return tbsCertificate;
    }

    public int getVersionNumber()
    {
        return tbsCertificate.getVersionNumber();
    }
}
