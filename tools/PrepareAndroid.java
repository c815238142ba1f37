/*
 * Prepares a Robolectric test build from Maven's dependency lists, using only the JDK and an aapt
 * binary on the path. main clears the generated assets and R sources and copies the app's own
 * assets. Each main AAR is unpacked once into target/aar, its jars go into target/classes, its
 * assets are merged, and its values XML is patched before its res folder and manifest package are
 * collected; test AARs only add classes to target/test-classes. Every .class file passes through
 * jetify as it leaves a jar. Last, a single aapt call builds R.java and resources.apk from all res
 * folders, and a non-zero exit fails the build.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin), JDK only: unpacks the AAR dependencies, puts their
 * classes on the class path, merges assets and runs Debian's aapt to make R.java and the
 * resources apk that Robolectric loads.
 *
 * Arguments: basedir, main AAR list file, test AAR list file (both as written by
 * dependency:build-classpath).
 */
public class PrepareAndroid {
    /**
     * Passed to aapt as -I so android: resources and attributes resolve; the build needs this file
     * at exactly this path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern ID_DECL = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Lets fixIds drop a format written before a framework name, e.g. <attr format="enum"
     * name="android:orientation"> becomes <attr name="android:orientation">; a format written
     * after the name is not matched.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:)");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path assets = target.resolve("assets");
        Path gen = target.resolve("generated-sources/r");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // Assets and generated R are rebuilt each run so files from a dropped dependency do not
        // linger, while target/aar is kept as an unpack cache.
        deleteTree(assets);
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(assets);
        // The app's assets go in first, so an AAR asset with the same path overwrites them, since
        // copyTree replaces existing files.
        copyTree(base.resolve("src/main/assets"), assets);
        for (Path aar : listed(Paths.get(args[1]))) {
            Path dir = unpack(aar, aarDir);
            addJars(dir, target.resolve("classes"));
            copyTree(dir.resolve("assets"), assets);
            if (Files.isDirectory(dir.resolve("res"))) {
                fixIds(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
                // The package feeds --extra-packages below; a manifest without a package attribute
                // leaves its library with no generated R.
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test-only AARs give classes alone; their resources and assets are not merged.
        for (Path aar : listed(Paths.get(args[2]))) {
            addJars(unpack(aar, aarDir), target.resolve("test-classes"));
        }
        // -m writes R.java under package folders inside -J, and --auto-add-overlay lets later -S
        // folders add resources that the first lacks. The app's res is the first -S, which aapt
        // prefers over library folders that define the same resource.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-F", target.resolve("resources.apk").toString(), "-A", assets.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // One fixed package is taken out before joining; the LinkedHashSet keeps the others in AAR
        // order with no duplicates, so two AARs of one package give one entry.
        packages.remove("com.garnolin.lexunuser");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Reads a one-line class path split on the platform separator and keeps only .aar entries, so
     * plain jars in it are ignored; a missing file gives an empty list.
     */
    static List<Path> listed(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(file)) {
            for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
                if (s.endsWith(".aar")) {
                    out.add(Paths.get(s));
                }
            }
        }
        return out;
    }

    /**
     * Unpacks e.g. foo-1.0.aar into target/aar/foo-1.0. An existing folder is reused as it is, so
     * deleting target/aar forces a fresh unpack.
     */
    static Path unpack(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        if (Files.isDirectory(dir)) {
            return dir;
        }
        unzip(Files.newInputStream(aar), dir);
        return dir;
    }

    static void addJars(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(Files.newInputStream(jar), classes);
            }
        }
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir are skipped, as is all of META-INF, so
                // manifests and signature files of the many jars never reach the class folder.
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are made here too because a zip need not list a directory before its
                    // files.
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.readAllBytes();
                    if (e.getName().endsWith(".class")) {
                        bytes = jetify(bytes);
                    }
                    Files.write(out, bytes);
                }
            }
        }
    }

    /**
     * Some served libraries are still built against the old support library: point the names they
     * use at their AndroidX classes, as Jetifier would, by rewriting the class file's constant
     * pool.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    /**
     * Only the constant pool is walked: string entries are rewritten and all other entries are
     * copied byte for byte. Because the number and order of entries stay the same, every index in
     * the rest of the class stays valid, and transferTo copies that rest unchanged.
     */
    static byte[] jetify(byte[] in) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this scan finds the ASCII prefix anywhere; a
        // class without it is returned untouched.
        if (!new String(in, StandardCharsets.ISO_8859_1).contains("android/support/")) {
            return in;
        }
        java.io.DataInputStream data = new java.io.DataInputStream(new java.io.ByteArrayInputStream(in));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.writeInt(data.readInt());
        out.writeInt(data.readInt());
        int count = data.readUnsignedShort();
        out.writeShort(count);
        // Pool indexes start at 1, so a count of n means n - 1 slots.
        for (int i = 1; i < count; i++) {
            int tag = data.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the class file's two-byte length and modified
                    // UTF-8, so a renamed string gets its new length. Prefix matching renames
                    // whole families, e.g. Landroid/support/v4/view/NestedScrollingChild; becomes
                    // Landroidx/core/view/NestedScrollingChild;.
                    String utf = data.readUTF();
                    for (String[] map : SUPPORT_TO_ANDROIDX) {
                        utf = utf.replace(map[0], map[1]);
                    }
                    out.writeUTF(utf);
                    break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(data.readUnsignedShort());
                    break;
                // A MethodHandle holds a one-byte kind and a two-byte index.
                case 15:
                    out.writeByte(data.readUnsignedByte());
                    out.writeShort(data.readUnsignedShort());
                    break;
                // Long and Double hold eight bytes and take two pool slots, hence the extra i++.
                case 5: case 6:
                    out.writeLong(data.readLong());
                    i++;
                    break;
                // The remaining tags (Integer, Float, the member refs, NameAndType, Dynamic and
                // InvokeDynamic) hold four bytes.
                default:
                    out.writeInt(data.readInt());
            }
        }
        data.transferTo(out);
        return bytes.toByteArray();
    }

    /**
     * aapt v1 rejects ids declared as {@code <id name=.../>} in res/values and a format on a
     * framework attribute in a styleable: rewrite them as it reads them.
     */
    static void fixIds(Path res) throws IOException {
        // Only XML files in folders whose name starts with values are touched, e.g.
        // res/values-v21/attrs.xml. A file is rewritten in place in the unpacked AAR, and only
        // when a pattern changed it.
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml")
                    && f.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                // For example, <id name="title"/> becomes <item type="id" name="title"/>.
                String fixed = ID_DECL.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
                fixed = ANDROID_ATTR_FORMAT.matcher(fixed).replaceAll("$1$2");
                if (!fixed.equals(xml)) {
                    Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    /**
     * Files.walk lists a folder before its contents, so each directory exists before files are
     * copied into it; a missing source copies nothing.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path before the folder that holds it, so folders are empty
            // when they are deleted; a failed delete goes unnoticed because File.delete only
            // returns false.
            s.sorted((a, b) -> b.compareTo(a)).forEach(f -> f.toFile().delete());
        }
    }
}
