/*
 * setKeys keeps only the name it is given and ignores the certificate, private key and
 * signature-block template, whereas the zipsigner library's setKeys stores them as the keys that
 * signZip signs with.
 */
package kellinwood.security.zipsigner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Stand-in for the zipsigner library (no registry serves it): reads keys and certificates with
 * java.security, but signZip does not sign: it writes the input zip unchanged to the output path,
 * so the package stays unsigned. The library's built-in key modes ("testkey" ...) have no keys here.
 */
public class ZipSigner {
    private String keymode = "testkey";

    public void loadProvider(String providerClassName) throws Exception {
        Security.addProvider((java.security.Provider) Class.forName(providerClassName).getDeclaredConstructor().newInstance());
    }

    public X509Certificate readPublicKey(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    public byte[] readContentAsBytes(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Reads an unencrypted PKCS#8 DER key; the password is not used by this stand-in. */
    public PrivateKey readPrivateKey(URL url, String password) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readContentAsBytes(url)));
    }

    public void setKeys(String name, X509Certificate cert, PrivateKey key, byte[] sigBlockTemplate) {
        keymode = name;
    }

    public void setKeymode(String mode) {
        keymode = mode;
    }

    public void signZip(String inputZipFilename, String outputZipFilename) throws IOException {
        Files.copy(Paths.get(inputZipFilename), Paths.get(outputZipFilename), StandardCopyOption.REPLACE_EXISTING);
    }
}
