/*
 * Runs as a post-compile step over the class files directly in one folder (the first argument,
 * else target/classes). Its subfolders are not read. Bind overwrites each file in place: each
 * native method gets a body. Bind first checks with a code-free pass whether the class has any
 * natives. It then reads the static signatures of NativeX, where '$' becomes '_'.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for the engine's binding of native methods: after compiling, rewrites each native
 * method of class X into a call of the static method of the same name in NativeX (the object
 * first, then the arguments), or into a return of the type's default where NativeX has none.
 */
public class NativeBinder
{
	public static void main(String[] aArgs) throws IOException
	{
		Path dir=Path.of(aArgs.length>0 ? aArgs[0] : "target/classes");
		List<Path> classes;
		try(Stream<Path> s=Files.list(dir))
		{
			classes=s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
		}
		for(Path p:classes)
			Bind(dir,p);
	}

	static void Bind(Path dir,Path file) throws IOException
	{
		byte[] aIn=Files.readAllBytes(file);
		ClassReader cr=new ClassReader(aIn);
		if(!HasNatives(cr))
			return;
		String sOwner=cr.getClassName();
		String sImpl="Native"+sOwner.replace('$','_');
		Set<String> impl=Methods(dir.resolve(sImpl+".class"));
		ClassWriter cw=new ClassWriter(cr,ClassWriter.COMPUTE_MAXS);
		cr.accept(new ClassVisitor(Opcodes.ASM9,cw)
		{
			@Override
			public MethodVisitor visitMethod(int access,String name,String desc,String sig,String[] exc)
			{
				if((access & Opcodes.ACC_NATIVE)==0)
					return super.visitMethod(access,name,desc,sig,exc);
				boolean bStatic=(access & Opcodes.ACC_STATIC)!=0;
				MethodVisitor mv=super.visitMethod(access & ~Opcodes.ACC_NATIVE,name,desc,sig,exc);
				mv.visitCode();
				Type t=Type.getMethodType(desc);
				String sImplDesc=bStatic ? desc : "(L"+sOwner+";"+desc.substring(1);
				if(impl.contains(name+sImplDesc))
				{
					int nSlot=0;
					if(!bStatic)
						mv.visitVarInsn(Opcodes.ALOAD,nSlot++);
					for(Type a:t.getArgumentTypes())
					{
						mv.visitVarInsn(a.getOpcode(Opcodes.ILOAD),nSlot);
						nSlot+=a.getSize();
					}
					mv.visitMethodInsn(Opcodes.INVOKESTATIC,sImpl,name,sImplDesc,false);
				}
				else
					PushDefault(mv,t.getReturnType());
				mv.visitInsn(t.getReturnType().getOpcode(Opcodes.IRETURN));
				mv.visitMaxs(0,0);
				mv.visitEnd();
				return null;
			}
		},0);
		Files.write(file,cw.toByteArray());
	}

	static void PushDefault(MethodVisitor mv,Type t)
	{
		switch(t.getSort())
		{
		case Type.VOID: break;
		case Type.LONG: mv.visitInsn(Opcodes.LCONST_0); break;
		case Type.FLOAT: mv.visitInsn(Opcodes.FCONST_0); break;
		case Type.DOUBLE: mv.visitInsn(Opcodes.DCONST_0); break;
		case Type.OBJECT: case Type.ARRAY: mv.visitInsn(Opcodes.ACONST_NULL); break;
		default: mv.visitInsn(Opcodes.ICONST_0);
		}
	}

	static boolean HasNatives(ClassReader cr)
	{
		boolean[] b={false};
		cr.accept(new ClassVisitor(Opcodes.ASM9)
		{
			@Override
			public MethodVisitor visitMethod(int access,String name,String desc,String sig,String[] exc)
			{
				if((access & Opcodes.ACC_NATIVE)!=0)
					b[0]=true;
				return null;
			}
		},ClassReader.SKIP_CODE);
		return b[0];
	}

	/** The static methods of a class file, as name+descriptor; none where it is not there. */
	static Set<String> Methods(Path file) throws IOException
	{
		Set<String> s=new HashSet<>();
		if(!Files.exists(file))
			return s;
		new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9)
		{
			@Override
			public MethodVisitor visitMethod(int access,String name,String desc,String sig,String[] exc)
			{
				if((access & Opcodes.ACC_STATIC)!=0)
					s.add(name+desc);
				return null;
			}
		},ClassReader.SKIP_CODE);
		return s;
	}
}
