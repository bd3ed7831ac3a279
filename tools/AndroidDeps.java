// Build helper (JDK 17, no dependencies; run as: java tools/AndroidDeps.java <args>)
// 1. resolves the AAR/jar graph of android-deps.txt with Gradle-like "highest version wins",
//    tolerating the Gradle-written POMs (missing <type>aar</type>, [x] hard ranges); all downloads go through mvn;
// 2. copies the artifacts with mvn dependency:copy-dependencies, unzips classes.jar (+libs/*.jar) of every AAR
//    and every plain jar into a classes folder (main -> target/classes, test-only -> target/test-classes);
// 3. runs Debian's aapt v1 over the app res + every AAR's res, generates R.java for the library packages,
//    compiles them, and writes com/android/tools/test_config.properties for Robolectric;
// 4. pins the app's resource ids: res/values/public.xml and ids.xml are written from the hand-written R.java
//    into a copy of the app's res (only for resources that exist), so R.java stays the one source;
// 5. copies the app's sources, less the paths that excluded-sources.txt names, into the folder that is compiled.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;

public class AndroidDeps {
  /**
   * readPom and fetch look here for the POMs that mvn downloads, so this must be the same local
   * repository that mvn itself uses; no option passes this folder to mvn.
   */
  static Path repo = Paths.get(System.getProperty("maven.repo.local",
      System.getProperty("user.home") + "/.m2/repository"));
  /**
   * Set by main to <target>/android-deps before any other method runs; it holds the stamp,
   * fetch-pom.xml, the list files, the unpacked AARs and the generated R sources.
   */
  static Path work;
  /**
   * The MVN environment variable overrides the mvn found on the PATH.
   */
  static String mvn = System.getenv().getOrDefault("MVN", "mvn");

  /**
   * scope is null for constraints read from dependencyManagement; only deps carry compile or
   * runtime.
   */
  record Dep(String g, String a, String v, String scope) {}
  /**
   * packaging stays jar when the POM names none; hasParent stops recurse from walking a jar POM,
   * turns off its constraints, and lets readPom drop deps it cannot version instead of throwing.
   */
  static class Pom { String packaging = "jar"; boolean hasParent; List<Dep> deps = new ArrayList<>(); List<Dep> constraints = new ArrayList<>(); }

  /**
   * Keeps the order in which artifacts were first met; bump only ever raises a value, so each
   * entry ends at the highest version any root or loaded POM asked for.
   */
  static Map<String, String> selected = new LinkedHashMap<>();   // g:a -> highest version
  /**
   * Holds the POM of every version that was ever selected, so a superseded version is not fetched
   * again; reach reads only the entries of the final versions.
   */
  static Map<String, Pom> poms = new HashMap<>();                // g:a:v -> pom
  /**
   * Entries are g:a or g:*; they cut an artifact and everything below it out of reach, and a g:a
   * entry also spares readPom the error for a dependency with no version.
   */
  static Set<String> skip = new HashSet<>();
  static Map<String, String> pinned = new HashMap<>();           // g:a -> the only version served: no lift past it

  /**
   * Arguments are key=value pairs split at the first '=', so a value may itself hold '='; an
   * argument with no '=' makes substring throw. Keys read: deps, target, skip, res, rjava,
   * package, manifest, framework, aapt, extraPackages, assets, src, srcOut, excludes.
   */
  public static void main(String[] args) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String s : args) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    Path depsFile = Paths.get(o.get("deps"));
    Path target = Paths.get(o.get("target")).toAbsolutePath();
    work = target.resolve("android-deps");
    for (String s : o.getOrDefault("skip", "").split(",")) if (!s.isBlank()) skip.add(s.trim());
    long t0 = System.currentTimeMillis();

    List<String> mainRoots = new ArrayList<>(), testRoots = new ArrayList<>();
    for (String line : Files.readAllLines(depsFile)) {
      // After the '#' comment is cut, each line is '<kind> g:a:v': pin fixes a version, test adds
      // a test root, any other first word a main root; e.g. 'pin androidx.core:core:1.9.0' puts
      // androidx.core:core -> 1.9.0 into pinned.
      line = line.replaceAll("#.*", "").trim();
      if (line.isEmpty()) continue;
      String[] p = line.split("\\s+");
      if (p[0].equals("pin")) { String[] q = p[1].split(":"); pinned.put(q[0] + ":" + q[1], q[2]); continue; }
      (p[0].equals("test") ? testRoots : mainRoots).add(p[1]);
    }
    Files.createDirectories(work);
    // The fingerprint covers the deps file and the whole option map, so changing any argument,
    // even one that resolution ignores, reruns resolve.
    String fingerprint = String.join("\n", Files.readAllLines(depsFile)) + o;
    Path stamp = work.resolve("stamp.txt");
    // The classes/androidx check reruns resolution when the merged classes are gone even though
    // the stamp still matches.
    boolean upToDate = Files.exists(stamp) && Files.readString(stamp).equals(fingerprint)
        && Files.exists(target.resolve("classes/androidx"));
    if (!upToDate) {
      resolve(mainRoots, testRoots, target);
      // Written only after resolve returns, so a run that throws midway resolves again next time.
      Files.writeString(stamp, fingerprint);
    }
    // On an up-to-date run these lists come from the last resolve; the resource-id, aapt and
    // source steps below run on every call.
    List<String> resDirs = Files.readAllLines(work.resolve("res-dirs.txt"));
    List<String> pkgs = Files.readAllLines(work.resolve("packages.txt"));
    // publicIds must run first: it builds the app res copy, with public.xml, that aapt takes as
    // its first -S folder.
    Path appRes = publicIds(o, resDirs);
    aapt(o, target, appRes, resDirs, pkgs);
    filterSources(o);
    System.out.println("[android-deps] done in " + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------- resolution
  static void resolve(List<String> mainRoots, List<String> testRoots, Path target) throws Exception {
    List<String> all = new ArrayList<>(mainRoots); all.addAll(testRoots);
    // Every root must carry a version (g:a:v); roots enter selected through bump, so pins apply to
    // them too.
    for (String r : all) { String[] p = r.split(":"); bump(p[0] + ":" + p[1], p[2]); }
    // fixpoint: fetch POMs of the selected versions, bump versions of their deps
    while (true) {
      // Kotlin-multiplatform split: once x-jvm / x-android is selected, lift the old root x to the same version
      // (the new root only points at x-jvm/-android; an old root still carries its own, older copies of the classes)
      for (String ga : new ArrayList<>(selected.keySet()))
        for (String suf : List.of("-jvm", "-android"))
          if (ga.endsWith(suf)) { String base = ga.substring(0, ga.length() - suf.length()); if (selected.containsKey(base)) bump(base, selected.get(ga)); }
      // Gradle constraints, which Gradle writes into the POM's <dependencyManagement> (androidx: keep a group's
      // artifacts on one version): lift a selected artifact to the version a selected POM asks for
      for (var e : new ArrayList<>(selected.entrySet())) {
        Pom pm = poms.get(e.getKey() + ":" + e.getValue());
        // A constraint only raises an artifact already in selected and never adds one; a POM not
        // loaded yet (pm null) has its turn on a later pass. E.g. a constraint lifecycle-common
        // 2.6.1 raises a selected 2.5.1 to 2.6.1.
        if (pm != null) for (Dep c : pm.constraints) if (selected.containsKey(c.g + ":" + c.a)) bump(c.g + ":" + c.a, c.v);
      }
      // The loop ends only when every selected g:a:v has its POM loaded; raising a version by any
      // of the steps above leaves a new POM missing and forces another pass.
      List<String> missing = new ArrayList<>();
      for (var e : selected.entrySet()) if (!poms.containsKey(e.getKey() + ":" + e.getValue())) missing.add(e.getKey() + ":" + e.getValue());
      if (missing.isEmpty()) break;
      fetch(missing, "pom", false);
      for (String gav : missing) {
        Pom pom = readPom(gav);
        poms.put(gav, pom);
        // Dependencies of every fetched version are bumped, even of versions a later pass
        // supersedes; reach below drops what only those asked for.
        if (recurse(pom)) for (Dep d : pom.deps) bump(d.g + ":" + d.a, d.v);
      }
    }
    // reachability with the final versions (drops deps that only lower versions asked for)
    Set<String> mainSet = reach(mainRoots), allSet = reach(all);
    // An artifact reachable from both main and test roots goes to main only.
    Set<String> testSet = new LinkedHashSet<>(allSet); testSet.removeAll(mainSet);
    System.out.println("[android-deps] main: " + mainSet.size() + " artifacts, test-only: " + testSet.size());
    Path cls = target.resolve("classes"), tcls = target.resolve("test-classes");
    List<String> resDirs = new ArrayList<>(), pkgs = new ArrayList<>();
    List<String> lines = new ArrayList<>();
    for (var pair : List.of(Map.entry("main", mainSet), Map.entry("test", testSet))) {
      Set<String> set = pair.getValue();
      if (set.isEmpty()) continue;
      List<String> gavs = set.stream().map(ga -> ga + ":" + selected.get(ga)).collect(Collectors.toList());
      Path dir = work.resolve("files-" + pair.getKey());
      fetch(gavs, null, true);   // copies artifacts (aar or jar by packaging) into dir
      // copy runs mvn on the fetch-pom.xml that the fetch call just wrote (with copy set, fetch
      // runs no mvn itself), so the two calls must stay in this order on the same list.
      copy(gavs, dir);
      for (String gav : gavs) {
        Pom pom = poms.get(gav);
        String[] p = gav.split(":");
        lines.add(pair.getKey() + " " + gav + " " + pom.packaging);
        Path out = pair.getKey().equals("main") ? cls : tcls;
        // copy-dependencies with prependGroupId names files groupId.artifactId-version.ext, e.g.
        // androidx.core.core-1.9.0.aar.
        Path f = dir.resolve(p[0] + "." + p[1] + "-" + p[2] + "." + ext(pom));
        if (!Files.exists(f)) {   // jar nodes with their own Maven-resolved subtree land here too
          System.out.println("[android-deps] WARN no file for " + gav); continue;
        }
        if (pom.packaging.equals("aar")) {
          Path x = work.resolve("aar").resolve(p[0] + "." + p[1]);
          // Each AAR is unpacked afresh into <work>/aar/<g>.<a>; its res folder stays there and is
          // what later runs hand to aapt through res-dirs.txt.
          deleteTree(x); unzip(f, x, null);
          if (Files.exists(x.resolve("classes.jar"))) unzip(x.resolve("classes.jar"), out, "META-INF/");
          Path libs = x.resolve("libs");
          if (Files.isDirectory(libs)) try (var s = Files.list(libs)) { for (Path j : s.collect(Collectors.toList())) unzip(j, out, "META-INF/"); }
          Path res = x.resolve("res");
          // sanitizeRes rewrites the unpacked copy in place before the emptiness check, since it
          // may delete every versioned folder.
          if (Files.isDirectory(res)) sanitizeRes(res);
          // Only a res folder with at least one entry becomes an aapt -S folder; its manifest
          // package is recorded once so aapt writes an R class for it.
          if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
            resDirs.add(res.toString());
            String pkg = manifestPackage(x.resolve("AndroidManifest.xml"));
            if (pkg != null && !pkgs.contains(pkg)) pkgs.add(pkg);
          }
        } else unzip(f, out, "META-INF/");
      }
      // plain jars that Maven pulled in below jar nodes we did not walk ourselves
      Set<String> known = gavs.stream().map(g -> { String[] q = g.split(":"); return q[0] + "." + q[1] + "-" + q[2] + "." + ext(poms.get(g)); }).collect(Collectors.toSet());
      try (var s = Files.list(dir)) {
        // Sorted so the merge order and resolved.txt match on every run; where two jars hold the
        // same path, the later one overwrites.
        for (Path j : s.sorted().collect(Collectors.toList())) {
          String n = j.getFileName().toString();
          if (n.endsWith(".jar") && !known.contains(n)) {
            lines.add(pair.getKey() + " " + n + " (maven-transitive jar)");
            unzip(j, pair.getKey().equals("main") ? cls : tcls, "META-INF/");
          }
        }
      }
    }
    // These three lists are what main reads back on runs that skip resolution.
    Files.write(work.resolve("resolved.txt"), lines);
    Files.write(work.resolve("res-dirs.txt"), resDirs);
    Files.write(work.resolve("packages.txt"), pkgs);
  }

  /**
   * readPom has already turned bundle into jar; any packaging other than aar or pom is fetched and
   * named as jar.
   */
  static String ext(Pom p) { return p.packaging.equals("aar") || p.packaging.equals("pom") ? p.packaging : "jar"; }
  /**
   * A jar POM with a parent may take its versions from that parent, which readPom never reads, so
   * its subtree is left to Maven.
   */
  static boolean recurse(Pom p) { return p.packaging.equals("aar") || !p.hasParent; }

  /**
   * Breadth-first over g:a from the roots, reading each artifact's POM at its selected version;
   * after the fixpoint each reachable g:a has one, since every dep met was bumped and fetched.
   */
  static Set<String> reach(List<String> roots) {
    Set<String> seen = new LinkedHashSet<>();
    Deque<String> q = new ArrayDeque<>();
    for (String r : roots) { String[] p = r.split(":"); q.add(p[0] + ":" + p[1]); }
    while (!q.isEmpty()) {
      String ga = q.poll();
      // A skipped artifact is never entered, so nothing below it is reached through it; g:* skips
      // a whole group.
      if (skip.contains(ga) || skip.contains(ga.split(":")[0] + ":*") || !seen.add(ga)) continue;
      Pom pom = poms.get(ga + ":" + selected.get(ga));
      if (recurse(pom)) for (Dep d : pom.deps) q.add(d.g + ":" + d.a);
    }
    return seen;
  }

  static void bump(String ga, String v) {
    // Every call for a pinned g:a passes the pin, so selected holds exactly the pin whatever
    // version a root or POM asks for, lower or higher.
    if (pinned.containsKey(ga)) v = pinned.get(ga);
    String cur = selected.get(ga);
    if (cur == null || cmp(v, cur) > 0) selected.put(ga, v);
  }

  /**
   * Compares part by part after splitting on '.' and '-': numbers as numbers, text by compareTo, a
   * number above text; a missing part loses to a number and beats text. E.g. 1.10.0 > 1.9.0, 1.0.0
   * > 1.0.0-alpha01, 1.1.0-alpha02 < 1.1.0-beta01.
   */
  static int cmp(String a, String b) {
    String[] x = a.split("[.-]"), y = b.split("[.-]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String s = i < x.length ? x[i] : "", t = i < y.length ? y[i] : "";
      boolean ns = s.matches("\\d+"), nt = t.matches("\\d+");
      int c;
      if (ns && nt) c = Long.compare(Long.parseLong(s), Long.parseLong(t));
      else if (s.isEmpty()) c = nt ? -1 : 1;       // 1.0 < 1.0.1 ; 1.0 > 1.0-alpha
      else if (t.isEmpty()) c = ns ? 1 : -1;
      else if (ns) c = 1; else if (nt) c = -1; else c = s.compareTo(t);
      if (c != 0) return c;
    }
    return 0;
  }

  /**
   * Maven's repository layout: androidx.core:core:1.9.0 ->
   * <repo>/androidx/core/core/1.9.0/core-1.9.0.pom.
   */
  static Path pomPath(String gav) {
    String[] p = gav.split(":");
    return repo.resolve(p[0].replace('.', '/')).resolve(p[1]).resolve(p[2]).resolve(p[1] + "-" + p[2] + ".pom");
  }

  /** Lets mvn download: type=pom (only the POMs), or the artifacts themselves (type by packaging). */
  static void fetch(List<String> gavs, String type, boolean copy) throws Exception {
    // For a POM fetch, versions whose POM is already local are dropped, and nothing runs when none
    // is left.
    if (type != null) gavs = gavs.stream().filter(g -> !Files.exists(pomPath(g))).collect(Collectors.toList());
    if (gavs.isEmpty()) return;
    StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
        + "<groupId>local</groupId><artifactId>android-deps-fetch</artifactId><version>0</version><packaging>pom</packaging><dependencies>");
    for (String gav : gavs) {
      String[] p = gav.split(":");
      // Artifact fetches take their type from the loaded POM, so every gav here must already be in
      // poms.
      String t = type != null ? type : ext(poms.get(gav));
      sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
        .append("</artifactId><version>").append(p[2]).append("</version><type>").append(t).append("</type>");
      // Jar nodes with a parent get no exclusions, so mvn also resolves and copies their
      // transitive jars, which resolve then merges by file name.
      if (type != null || recurse(poms.get(gav)))   // nodes we walk ourselves: no Maven transitives
        sb.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>");
      sb.append("</dependency>");
    }
    sb.append("</dependencies></project>");
    Path pom = work.resolve("fetch-pom.xml");
    Files.writeString(pom, sb.toString());
    if (!copy) {
      try { run(List.of(mvn, "-q", "-B", "-f", pom.toString(), "dependency:resolve")); }
      catch (RuntimeException e) {
        // A failure names those still without a POM; because bump keeps the highest version, a
        // root line with a served version lifts the artifact past the one that is not served.
        List<String> miss = gavs.stream().filter(g -> !Files.exists(pomPath(g))).collect(Collectors.toList());
        throw new RuntimeException("not served: " + miss + "\n  -> add a line 'main g:a:<served version>' to the deps file to lift it");
      }
    }
  }

  static void copy(List<String> gavs, Path dir) throws Exception {
    // Emptied first so jars from an earlier run are not taken for Maven's transitive jars.
    deleteTree(dir);
    run(List.of(mvn, "-q", "-B", "-f", work.resolve("fetch-pom.xml").toString(), "dependency:copy-dependencies",
        "-Dmdep.prependGroupId=true", "-DoutputDirectory=" + dir));
  }

  static void run(List<String> cmd) throws Exception {
    // inheritIO shows the tool's output on this console; any nonzero exit throws.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new RuntimeException("failed: " + cmd);
  }

  /**
   * Walks the root's children three times: packaging, parent and properties first, so a property
   * declared after the dependencies still resolves; then the own dependencyManagement; then
   * dependencies, which may take versions from it.
   */
  static Pom readPom(String gav) throws Exception {
    Path f = pomPath(gav);
    if (!Files.exists(f)) throw new FileNotFoundException(f.toString());
    Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
    Element root = d.getDocumentElement();
    Pom pom = new Pom();
    Map<String, String> props = new HashMap<>();
    // Set before properties are read, so a <properties> entry of the same name overrides them.
    props.put("project.version", gav.split(":")[2]);
    props.put("project.groupId", gav.split(":")[0]);
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element e)) continue;
      switch (e.getTagName()) {
        case "packaging" -> pom.packaging = e.getTextContent().trim();
        case "parent" -> pom.hasParent = true;
        case "properties" -> { for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element pe) props.put(pe.getTagName(), pe.getTextContent().trim()); }
      }
    }
    // OSGi bundle packaging ships a plain jar.
    if (pom.packaging.equals("bundle")) pom.packaging = "jar";
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Constraints come only from parentless POMs; property versions and BOM imports are skipped,
      // and a range keeps its lower bound, e.g. [1.2.0,2.0) -> 1.2.0.
      if (!(n instanceof Element dm) || !dm.getTagName().equals("dependencyManagement") || pom.hasParent) continue;
      NodeList l = dm.getElementsByTagName("dependency");
      for (int i = 0; i < l.getLength(); i++) {
        Element de = (Element) l.item(i);
        String v = text(de, "version", null);
        if (v == null || v.contains("$") || "import".equals(text(de, "scope", ""))) continue;
        pom.constraints.add(new Dep(text(de, "groupId", null), text(de, "artifactId", null), v.replaceAll("[\\[\\]()]", "").split(",")[0].trim(), null));
      }
    }
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element e) || !e.getTagName().equals("dependencies")) continue;
      for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
        if (!(c instanceof Element de)) continue;
        String scope = text(de, "scope", "compile"), opt = text(de, "optional", "false");
        // A missing scope counts as compile; test, provided, system and optional deps are left
        // out, as they do not reach a consumer's runtime.
        if (!(scope.equals("compile") || scope.equals("runtime")) || opt.equals("true")) continue;
        String v = text(de, "version", null);
        if (v == null) {   // a version given only in the POM's own <dependencyManagement>
          String g = text(de, "groupId", null), a = text(de, "artifactId", null);
          v = pom.constraints.stream().filter(k -> k.g.equals(g) && k.a.equals(a)).map(Dep::v).findFirst().orElse(null);
          // With no version anywhere, the dep is dropped when a parent may supply it, it is
          // skipped, or it (or its -android variant) is already selected; which of these holds can
          // depend on the order POMs are read.
          if (v == null) { if (pom.hasParent || skip.contains(g + ":" + a) || selected.containsKey(g + ":" + a) || selected.containsKey(g + ":" + a + "-android")) continue; throw new RuntimeException("no version in " + gav); }   // a BOM's member that the graph holds is taken as it is
        }
        // Only the first ${...} is replaced, from this POM's properties or
        // project.version/groupId: ${kotlin.version} with kotlin.version 1.8.0 gives 1.8.0. An
        // unknown property drops the dep when there is a parent, else throws.
        Matcher m = Pattern.compile("\\$\\{(.+?)}").matcher(v);
        if (m.find()) { String r = props.get(m.group(1)); if (r == null) { if (pom.hasParent) continue; throw new RuntimeException(v + " in " + gav); } v = v.replace(m.group(), r); }
        v = v.replaceAll("[\\[\\]()]", "").split(",")[0].trim();   // [1.7.6] -> 1.7.6 ; [a,b) -> a
        pom.deps.add(new Dep(text(de, "groupId", null), text(de, "artifactId", null), v, scope));
      }
    }
    return pom;
  }

  /**
   * Looks only at direct children, so a tag nested deeper is never taken; gives trimmed text, or
   * def when the tag is absent.
   */
  static String text(Element e, String tag, String def) {
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element x && x.getTagName().equals(tag)) return x.getTextContent().trim();
    return def;
  }

  static String manifestPackage(Path m) throws Exception {
    if (!Files.exists(m)) return null;
    // The first package attribute anywhere in the manifest text; null when there is none or no
    // manifest.
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  /**
   * With skipPrefix null (unpacking an AAR) every entry is written as is; any non-null value
   * switches to merging a jar into a classes folder, and only its null-ness is read.
   */
  static void unzip(Path zip, Path out, String skipPrefix) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Entry names containing '..' are never written, so no entry lands outside out.
        if (n.contains("..")) continue;
        if (skipPrefix != null) {   // merging a jar into a classes folder
          // Files that every jar may hold at the same path (module-info, manifest, signature
          // files, multi-release copies) are not merged.
          if (n.equals("module-info.class") || n.startsWith("META-INF/versions/") || n.equals("META-INF/MANIFEST.MF")
              || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
          // keep META-INF/*.kotlin_module (Kotlin finds top-level functions through them); merge ServiceLoader files
          if (n.startsWith("META-INF/services/") && !e.isDirectory()) {
            Path t = out.resolve(n); Files.createDirectories(t.getParent());
            byte[] b = z.readAllBytes();
            // Appended with a newline instead of replaced, so two jars listing providers of the
            // same service both keep theirs.
            Files.write(t, (new String(b) + "\n").getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            continue;
          }
        }
        Path t = out.resolve(n);
        if (e.isDirectory()) { Files.createDirectories(t); continue; }
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order puts children before their folders, so each folder is empty when deleted.
    try (var s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  // ---------------------------------------------------------------- aapt
  /** Library res is written for aapt2; aapt v1 needs two rewrites (see NOTES.md). */
  static void sanitizeRes(Path res) throws Exception {
    // resources for API 30+ can't link against framework-res.apk (API 29): drop those variants
    try (var s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        Matcher v = Pattern.compile("-v(\\d+)").matcher(d.getFileName().toString());
        // The qualifier number decides: values-v30 and drawable-night-v31 are deleted, values-v29
        // stays.
        if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(d);
      }
    }
    // ids that a layout declares with @+id and another file uses as @id first (aapt2 takes them, aapt v1 not)
    Set<String> plusIds = new TreeSet<>();
    try (var s = Files.walk(res)) {
      // Every @+id in a non-values file is declared once in values/layout-ids.xml, so another file
      // may use it as @id whichever file aapt reads first; the file is written anew on each call.
      for (Path f : s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        Matcher m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)").matcher(Files.readString(f));
        while (m.find()) plusIds.add(m.group(1));
      }
    }
    if (!plusIds.isEmpty()) {
      Files.createDirectories(res.resolve("values"));
      Files.writeString(res.resolve("values/layout-ids.xml"), "<resources>\n" + plusIds.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
    }
    // 0. <macro name="x">value</macro> (aapt2 only): drop the macros and put their values where @macro/x stands
    Map<String, String> macros = new HashMap<>();
    List<Path> all;
    try (var s = Files.walk(res)) { all = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    // Macros are gathered from every xml of this res folder before any is replaced, so a macro may
    // be used outside its own file.
    Pattern mp = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    for (Path f : all) {
      String t = Files.readString(f);
      Matcher m = mp.matcher(t);
      boolean found = false;
      while (m.find()) { macros.put(m.group(1), m.group(2).trim()); found = true; }
      if (found) Files.writeString(f, mp.matcher(t).replaceAll(""));
    }
    for (Path f : all) {
      String t = Files.readString(f), u = t;
      // '$10dp' reads as group 1 then the text 0dp, since the pattern has only two groups: <dimen
      // name="w">50%</dimen> becomes <dimen name="w">0dp</dimen>.
      u = u.replaceAll("(<dimen name=\"[^\"]+\">)[0-9.]+%(</dimen>)", "$10dp$2");   // a fraction as dimen: aapt v1 refuses it
      // Up to five rounds, so a macro whose value names another macro resolves; a name with no
      // macro stays as it stands, and the bound ends the loop then.
      for (int i = 0; i < 5 && u.contains("@macro/"); i++)
        u = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(u).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
      if (!u.equals(t)) Files.writeString(f, u);
    }
    List<Path> files;
    // The parse and transform may reformat a file, so it is written back only when something
    // changed.
    try (var s = Files.walk(res)) { files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : files) {
      var dbf = DocumentBuilderFactory.newInstance();
      Document d = dbf.newDocumentBuilder().parse(f.toFile());
      boolean changed = false;
      // 1. <id name="x"/> (aapt2 only) -> <item type="id" name="x"/>
      NodeList ids = d.getElementsByTagName("id");
      // Backwards, because the NodeList is live and each replacement removes the element from it.
      for (int i = ids.getLength() - 1; i >= 0; i--) {
        Element e = (Element) ids.item(i);
        if (!e.getParentNode().getNodeName().equals("resources")) continue;
        Element item = d.createElement("item");
        item.setAttribute("type", "id"); item.setAttribute("name", e.getAttribute("name"));
        e.getParentNode().replaceChild(item, e); changed = true;
      }
      // 2. the same attr twice in one declare-styleable (aapt2 tolerates it, aapt v1 does not)
      NodeList st = d.getElementsByTagName("declare-styleable");
      for (int i = 0; i < st.getLength(); i++) {
        Set<String> seen = new HashSet<>();
        List<Node> drop = new ArrayList<>();
        // A repeated attr keeps its first declaration; later ones are dropped.
        for (Node c = st.item(i).getFirstChild(); c != null; c = c.getNextSibling())
          if (c instanceof Element a && a.getTagName().equals("attr") && !seen.add(a.getAttribute("name"))) drop.add(c);
        // android:lStar is dropped from every styleable: the API 29 framework-res that aapt links
        // against does not define it.
        for (Node c = st.item(i).getFirstChild(); c != null; c = c.getNextSibling())
          if (c instanceof Element a && a.getTagName().equals("attr") && a.getAttribute("name").equals("android:lStar")) drop.add(c);
        // Removal waits until the walk is done, so the sibling chain is not cut while it is
        // followed.
        for (Node c : drop) { st.item(i).removeChild(c); changed = true; }
        // 3. a framework attr (android:x) given a format inside a styleable: aapt v1 calls it a redefinition
        for (Node c = st.item(i).getFirstChild(); c != null; c = c.getNextSibling())
          if (c instanceof Element a && a.getTagName().equals("attr") && a.getAttribute("name").startsWith("android:") && a.hasAttribute("format")) { a.removeAttribute("format"); changed = true; }
      }
      if (changed) {
        var t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(f.toFile()));
      }
    }
  }

  /**
   * Runs aapt v1 once over the app res copy and every library res folder, giving resources.ap_ and
   * R sources; library R classes are compiled into target/classes and Robolectric is told where
   * the apk, manifest and assets lie.
   */
  static void aapt(Map<String, String> o, Path target, Path appRes, List<String> libRes, List<String> pkgs) throws Exception {
    Path gen = work.resolve("r-gen"), apk = work.resolve("resources.ap_");
    deleteTree(gen); Files.createDirectories(gen);
    String appPkg = o.get("package");
    // --non-constant-id makes the generated ids non-final; --auto-add-overlay lets later -S
    // folders add resources the app res lacks.
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "--non-constant-id", "-M", o.get("manifest"), "-I", o.get("framework"), "-F", apk.toString(), "-J", gen.toString(),
        "-S", appRes.toString()));
    for (String r : libRes) { cmd.add("-S"); cmd.add(r); }
    // An R class for each library package except the app's, plus any in extraPackages, joined with
    // ':' as aapt takes them.
    List<String> extra = pkgs.stream().filter(p -> !p.equals(appPkg)).collect(Collectors.toList());
    for (String x : o.getOrDefault("extraPackages", "").split(",")) if (!x.isBlank() && !extra.contains(x)) extra.add(x);
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    System.out.println("[android-deps] aapt over app res + " + libRes.size() + " library res folders, R for " + extra.size() + " library packages");
    run(cmd);
    // the app keeps its own hand-written R (ids pinned by res/values/public.xml): drop aapt's
    Files.deleteIfExists(gen.resolve(appPkg.replace('.', '/')).resolve("R.java"));
    List<String> srcs;
    try (var s = Files.walk(gen)) { srcs = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
    Path cls = target.resolve("classes");
    List<String> jc = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "8", "-d", cls.toString()));
    jc.addAll(srcs);
    // Null streams send javac's messages to the console; a nonzero code throws.
    int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jc.toArray(new String[0]));
    if (rc != 0) throw new RuntimeException("javac of generated R failed");
    // Robolectric binary resources
    Path tc = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Properties p = new Properties();
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_merged_manifest", Paths.get(o.get("manifest")).toAbsolutePath().toString());
    p.setProperty("android_custom_package", appPkg);
    if (o.containsKey("assets")) p.setProperty("android_merged_assets", Paths.get(o.get("assets")).toAbsolutePath().toString());
    try (var w = Files.newBufferedWriter(tc)) { p.store(w, "written by tools/AndroidDeps.java"); }
  }


  // ---------------------------------------------------------------- resource ids pinned from R.java
  static final Set<String> VALUE_TYPES = Set.of("string", "color", "dimen", "bool", "integer", "style", "attr", "plurals", "array", "fraction");

  /** Copies the app's res and adds values/public.xml + ids.xml made from R.java, for the resources that exist. */
  static Path publicIds(Map<String, String> o, List<String> libRes) throws Exception {
    Path src = Paths.get(o.get("res")).toAbsolutePath(), out = work.resolve("app-res");
    deleteTree(out);
    Files.createDirectories(out.resolve("values"));
    if (Files.isDirectory(src)) try (var s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path t = out.resolve(src.relativize(f).toString()); Files.createDirectories(t.getParent()); Files.copy(f, t);
      }
    }
    // what exists: "type/fieldName" -> resource name (R's field names turn '.' into '_')
    Map<String, String> exists = new HashMap<>();
    // Library res folders count too, so R.java fields naming library resources are pinned as well.
    List<Path> roots = new ArrayList<>(List.of(src));
    for (String r : libRes) roots.add(Paths.get(r));
    for (Path root : roots) {
      if (!Files.isDirectory(root)) continue;
      try (var dirs = Files.list(root)) {
        for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
          // The type is the folder name before the first '-': drawable-hdpi -> drawable,
          // values-night -> values.
          String type = dir.getFileName().toString().split("-")[0];
          try (var fs = Files.list(dir)) {
            for (Path f : fs.collect(Collectors.toList())) {
              String n = f.getFileName().toString();
              // File resources drop the extension, with .9.png as one: btn_bg.9.png -> btn_bg,
              // icon.webp -> icon.
              if (!type.equals("values")) { n = n.replaceAll("\\.9\\.png$|\\.[^.]+$", ""); exists.put(type + "/" + n, n); continue; }
              if (!n.endsWith(".xml")) continue;
              Element rootEl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile()).getDocumentElement();
              for (Node c = rootEl.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (!(c instanceof Element e)) continue;
                String t = e.getTagName(), name = e.getAttribute("name");
                // <item type=...> takes its type from the attribute; string-array and
                // integer-array count as array.
                if (t.equals("item") && e.hasAttribute("type")) t = e.getAttribute("type");
                else if (t.endsWith("-array")) t = "array";
                // A styleable's own attrs count as attr resources; framework ones such as
                // android:textSize are left out.
                if (t.equals("declare-styleable")) {
                  for (Node a = e.getFirstChild(); a != null; a = a.getNextSibling())
                    if (a instanceof Element ae && ae.getTagName().equals("attr") && !ae.getAttribute("name").contains(":"))
                      exists.put("attr/" + ae.getAttribute("name"), ae.getAttribute("name"));
                  continue;
                }
                // The key uses R's field form: style Theme.App is stored as style/Theme_App ->
                // Theme.App, so the field maps back to the real name for public.xml.
                if (VALUE_TYPES.contains(t) || t.equals("id") || t.equals("drawable")) exists.put(t + "/" + name.replace('.', '_'), name);
              }
            }
          }
        }
      }
    }
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- written by tools/AndroidDeps.java from R.java -->\n<resources>\n");
    StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    String type = null;
    // A nested class line sets the type for the fields after it; int[] styleable arrays don't
    // match the field pattern, and styleable ints are skipped below.
    Pattern cls = Pattern.compile("public static final class (\\w+)"), fld = Pattern.compile("public static (?:final )?int (\\w+) = (0x[0-9a-fA-F]+);");
    // A count local to this method; it hides the static pinned map here.
    int pinned = 0;
    for (String line : Files.readAllLines(Paths.get(o.get("rjava")))) {
      Matcher m = cls.matcher(line);
      if (m.find()) { type = m.group(1); continue; }
      m = fld.matcher(line);
      if (!m.find() || type == null || type.equals("styleable")) continue;
      String field = m.group(1), name = exists.get(type + "/" + field);
      // Id fields are always pinned; those no res declares get an item in ids_public.xml so that
      // aapt creates them.
      if (type.equals("id")) {
        name = field;
        if (!exists.containsKey("id/" + field)) ids.append("  <item type=\"id\" name=\"").append(field).append("\"/>\n");
      }
      if (name == null) continue;
      pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(m.group(2)).append("\"/>\n");
      pinned++;
    }
    // Written into the copy only, so the app's own res folder is never changed.
    Files.writeString(out.resolve("values/public.xml"), pub.append("</resources>\n").toString());
    Files.writeString(out.resolve("values/ids_public.xml"), ids.append("</resources>\n").toString());
    System.out.println("[android-deps] " + pinned + " resource ids pinned from R.java");
    return out;
  }

  // ---------------------------------------------------------------- sources
  /** The compiled source folder: src/main/java less the paths (files or folders) that the excludes file names. */
  static void filterSources(Map<String, String> o) throws Exception {
    // Without srcOut nothing is copied and the excludes file is not read.
    if (!o.containsKey("srcOut")) return;
    Path src = Paths.get(o.get("src")).toAbsolutePath(), out = Paths.get(o.get("srcOut")).toAbsolutePath();
    List<String> excl = new ArrayList<>();
    for (String l : Files.readAllLines(Paths.get(o.get("excludes")))) { l = l.replaceAll("#.*", "").trim(); if (!l.isEmpty()) excl.add(l); }
    // Emptied first, so a file newly excluded or deleted from src does not linger.
    deleteTree(out);
    int n = 0;
    try (var s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Backslashes become '/', so excludes written with '/' match on Windows too.
        String rel = src.relativize(f).toString().replace('\\', '/');
        // An exclude matches the file itself or anything under it as a folder: com/x/ui leaves out
        // com/x/ui/A.kt but keeps com/x/uiKit.kt.
        if (excl.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/"))) continue;
        Path t = out.resolve(rel); Files.createDirectories(t.getParent()); Files.copy(f, t, StandardCopyOption.COPY_ATTRIBUTES); n++;
      }
    }
    System.out.println("[android-deps] " + n + " source files in the build, " + excl.size() + " paths left out");
  }
}
