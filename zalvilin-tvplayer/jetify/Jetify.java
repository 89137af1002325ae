// Build step: rewrites one pre-AndroidX AAR (android.support.*) in place so its classes and resources
// refer to androidx.*, using Google's jetifier-processor (the build has no Android Gradle plugin to do it).
// Run from zalvilin-tvplayer/pom.xml with the processor on the class path: java Jetify.java <aar>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null);
        for (String path : args) {
            File aar = new File(path);
            if (!aar.isFile()) throw new IllegalStateException("no AAR at " + aar);
            File out = new File(aar.getPath() + ".jetified");
            processor.transform(Collections.singleton(new FileMapping(aar, out)), true);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
