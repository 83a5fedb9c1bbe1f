/*
 * Handles three certificate-screen buttons by n: 0 saves the bytes kept from the last generate, 1
 * finishes, and any other value generates. Generating builds a request URL from the three inputs,
 * fetches the certificate and stores the returned bytes on the activity, where a later save reads
 * them.
 */
package listeners;

import android.view.View;

import certificate.CertificateFetch;

import com.dorvitra.master.ui.tools.onlinecertificategenerator.OnlineCertificateGeneratorActivity;

/** Clicks of OnlineCertificateGeneratorActivity: 0 save the certificate again, 1 back, 2 generate it. */
public final class ClickHandler implements View.OnClickListener {
    private final OnlineCertificateGeneratorActivity a;
    private final int n;

    public ClickHandler(OnlineCertificateGeneratorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            // certificateBytes is set only by the generate callback below, so saving works on the
            // result of a finished generate.
            CertificateFetch.save(a, a.certificateBytes);
        } else if (n == 1) {
            a.finish();
        } else {
            // Each input is URL-encoded before it is appended, so spaces, & or = in the text stay
            // inside their own parameter.
            String url = OnlineCertificateGeneratorActivity.decodedText
                    + "?name=" + OnlineCertificateGeneratorActivity.urlEncode(CertificateFetch.text(a.firstInput))
                    + "&title=" + OnlineCertificateGeneratorActivity.urlEncode(CertificateFetch.text(a.secondInput))
                    + "&content=" + OnlineCertificateGeneratorActivity.urlEncode(CertificateFetch.text(a.thirdInput));
            // The callback writes the result onto the activity; previewArea and saveButton are
            // handed over for the fetch to update.
            CertificateFetch.generate(a, a.httpClient, url, a.previewArea, a.saveButton, bytes -> a.certificateBytes = bytes);
        }
    }
}
