package com.opera.android.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Process;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import unnamed.LocalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperaFileContentProviderTest {

    @Test
    public void servesTheFileBytesToOtherProcessesOnly() throws Exception {
        OperaFileContentProvider provider = Robolectric.setupContentProvider(OperaFileContentProvider.class,
                "com.opera.mini.nativf.operafile");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
        byte[] bytes = {37, 80, 68, 70, 0, -1, 10};
        Files.write(file.toPath(), bytes);
        Uri uri = new LocalFile(file).getContentUri();

        ShadowBinder.setCallingPid(Process.myPid() + 1);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        ShadowBinder.setCallingPid(Process.myPid());
        assertNull(provider.openFile(uri, "r"));
        assertNull(provider.getType(uri));
    }
}
