package listener;

import android.view.View;

import java.io.UnsupportedEncodingException;

import certificate.CertificateFetch;

import com.dorvitra.master.ui.tools.studentcertificategenerator.StudentCertificateGeneratorActivity;

/** Clicks of StudentCertificateGeneratorActivity: 0 generate the certificate, 1 save it again, 2 back. */
public final class ActivityClickListener implements View.OnClickListener {
    private final StudentCertificateGeneratorActivity a;
    private final int n;

    public ActivityClickListener(StudentCertificateGeneratorActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            CertificateFetch.save(a, a.imageBytes);
        } else if (n == 2) {
            a.finish();
        } else {
            try {
                String url = StudentCertificateGeneratorActivity.TAG
                        + "?name=" + StudentCertificateGeneratorActivity.encodeForUrl(CertificateFetch.text(a.nameInput))
                        + "&award=" + StudentCertificateGeneratorActivity.encodeForUrl(CertificateFetch.text(a.awardInput))
                        + "&class=" + StudentCertificateGeneratorActivity.encodeForUrl(CertificateFetch.text(a.classInput));
                CertificateFetch.generate(a, a.httpClient, url, a.previewArea, a.saveAgainButton, bytes -> a.imageBytes = bytes);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
