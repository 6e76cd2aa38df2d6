// Build-time helper (not part of the app), run by build/prepare.sh with `java -cp target/tools/* build/AarTool.java`.
//   jetify IN.jar OUT.jar          converts a support-library jar to AndroidX (served jetifier-processor)
//   ids OUT R.java...               writes aapt2's --stable-ids file from the given R classes, so their ids keep their values
//   arouter CLASSES_DIR NAME...    makes ARouter's LogisticsCenter.loadRouterMap() register the named route
//                                  classes, the step that the arouter-register Gradle plugin does at build time
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import org.objectweb.asm.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Every mode reads its arguments by position with no checks, so a missing argument throws
 * ArrayIndexOutOfBoundsException and an unknown mode does nothing.
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        if (args[0].equals("jetify")) {
            // The processor is built from the jetifier's bundled default mapping config, and the
            // single file mapping below pairs the input jar with the output jar.
            Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, false, false, false, null);
            processor.transform2(Set.of(new FileMapping(new File(args[1]), new File(args[2]))), false, true);
        } else if (args[0].equals("ids")) {
            // The R.java files are read in the order given, and the first file to declare a
            // type/name pair fixes its id.
            writeStableIds(Path.of(args[1]), Arrays.asList(args).subList(2, args.length));
        } else if (args[0].equals("arouter")) {
            // The class is read from the compiled classes directory and rewritten at the same
            // path.
            registerRoutes(Path.of(args[1], "com/alibaba/android/arouter/core/LogisticsCenter.class"),
                    Arrays.asList(args).subList(2, args.length));
        }
    }

    /**
     * The scan goes line by line, so a class header or a field only counts when it sits on one
     * line in exactly the form the two patterns match.
     */
    static void writeStableIds(Path out, List<String> rFiles) throws Exception {
        // LinkedHashMap writes the ids in the order they were first seen.
        java.util.Map<String, String> ids = new java.util.LinkedHashMap<>();
        java.util.regex.Pattern type = java.util.regex.Pattern.compile("public static final class (\\w+) \\{");
        // Only plain int fields match; int[] arrays do not, but the int index fields inside
        // styleable do, which is why styleable is skipped below.
        java.util.regex.Pattern field = java.util.regex.Pattern.compile("public static int (\\w+) = (-?\\d+);");
        for (String rFile : rFiles) {
            String current = null;
            for (String line : Files.readAllLines(Path.of(rFile))) {
                java.util.regex.Matcher t = type.matcher(line), f = field.matcher(line);
                // Closing braces are not tracked, so each field belongs to the latest class header
                // above it, and a field before any header is dropped. For example, 2131034112 is
                // written as 0x7f050000, and a negative value such as -1 is written as 0xffffffff.
                if (t.find()) current = t.group(1);
                else if (f.find() && current != null && !current.equals("styleable"))
                    ids.putIfAbsent(current + "/" + f.group(1), String.format("0x%08x", Integer.parseInt(f.group(2))));
            }
        }
        StringBuilder sb = new StringBuilder();
        // Each output line has the form prefix:type/name = 0x........ with the fixed package
        // prefix, for example prefix:string/app_name = 0x7f050000.
        ids.forEach((k, v) -> sb.append("com.lanroza.tuhu:").append(k).append(" = ").append(v).append('\n'));
        // The output file is created or overwritten.
        Files.writeString(out, sb);
    }

    static void registerRoutes(Path file, List<String> names) throws Exception {
        ClassReader reader = new ClassReader(Files.readAllBytes(file));
        // Passing the reader lets unchanged methods be copied as they are. Flag 0 makes ASM
        // compute neither max stack nor frames, which is why visitMaxs is overridden below.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                // Only loadRouterMap is changed; every other method passes through untouched.
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before each void RETURN, so every normal exit of
                        // loadRouterMap registers each named class in list order. An exit by a
                        // thrown exception skips them.
                        if (opcode == Opcodes.RETURN) {
                            for (String route : names) {
                                super.visitLdcInsn(route);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each inserted call pushes one string and uses it at once, so the method
                        // needs at least one stack slot. No locals are added.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // The file is patched in place, so running this twice on the same class inserts the calls
        // twice.
        Files.write(file, writer.toByteArray());
    }
}
