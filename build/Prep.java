import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (Maven puts no AAR on a class path):
 * unpacks the copied AARs, merges their classes into target/classes (test AARs into
 * target/test-classes), packages src/main/res with every AAR's res through Debian's aapt into
 * target/resources.ap_, and writes one R class per AAR package with that AAR's own symbols.
 * The app's own R is the committed src/main/java/com/star/plus/R.java.
 *
 * Usage: java build/Prep.java BASEDIR FRAMEWORK_RES_APK
 */
public class Prep {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");

        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> symbolsByPackage = new TreeMap<>();
        for (String kind : new String[] {"main", "test"}) {
            Path aars = target.resolve("aars").resolve(kind);
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            if (!Files.isDirectory(aars)) continue;
            for (Path aar : list(aars)) {
                // The test copy holds the main AARs too: only the test-scope ones are new there.
                if (kind.equals("test") && Files.exists(target.resolve("aars/main").resolve(aar.getFileName()))) {
                    continue;
                }
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                unzip(aar, dir);
                Path classesJar = dir.resolve("classes.jar");
                if (Files.exists(classesJar)) unzip(classesJar, classes);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    for (Path jar : list(libs)) unzip(jar, classes);
                }
                if (!kind.equals("main")) continue;
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    patchValues(res);
                    resDirs.add(res);
                }
                Path rTxt = dir.resolve("R.txt");
                if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                    symbolsByPackage.merge(manifestPackage(dir.resolve("AndroidManifest.xml")), rTxt,
                        (a, b) -> a);
                }
            }
        }

        Path gen = target.resolve("aapt-gen");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--non-constant-id", "--no-version-vectors",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", frameworkRes, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
            "--output-text-symbols", gen.toString(),
            "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(gen.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        Path rSources = target.resolve("generated-sources/r");
        for (Map.Entry<String, Path> e : symbolsByPackage.entrySet()) {
            if (e.getKey().equals("com.star.plus")) continue;
            writeR(e.getKey(), e.getValue(), values, rSources);
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path out = into.resolve(entry.getName()).normalize();
                if (!out.startsWith(into) || entry.getName().startsWith("META-INF/")) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt1 can't read `<id name="x"/>` or the API 31 attribute `android:lStar` in values XML. */
    private static void patchValues(Path res) throws IOException {
        for (Path dir : list(res)) {
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path xml : list(dir)) {
                String s = Files.readString(xml, StandardCharsets.UTF_8);
                String p = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (p.contains("<attr name=\"android:lStar\"/>")) {
                    p = p.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>")
                        .replaceFirst("<resources([^>]*)>",
                            "<resources$1>\n    <attr name=\"android_lStar\" format=\"float\"/>");
                }
                if (!p.equals(s)) Files.writeString(xml, p, StandardCharsets.UTF_8);
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        String s = Files.readString(manifest, StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(s);
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    private static void writeR(String pkg, Path rTxt, Map<String, String> values, Path into)
            throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) continue;
            String value = values.getOrDefault(p[1] + " " + p[2], p[0].equals("int[]") ? "{ }" : "0");
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                .append("    public static ").append(p[0]).append(' ').append(p[2])
                .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n")
                .append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path file = into.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.toString(), StandardCharsets.UTF_8);
    }
}
