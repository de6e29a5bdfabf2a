/*
 * Turns a bean's public instance fields into a tagged binary record and back, using reflection
 * over getFields(). write() emits, for each non-null field, the field name via writeUTF, a
 * one-byte type tag and the value, and ends with the name "Z" plus TYPE_END. read() loops over
 * such records, looks each name up, decodes by tag and assigns the field. Nested beans, bean
 * arrays and bean lists go through saveBean as a length-prefixed sub-record that the reader parses
 * recursively; the field's current value or its declared list element type picks the class to
 * instantiate. writeChangedData emits the same format but leaves out fields equal to another
 * bean's, using serializableBeanEquals, which compares beans through their getData() bytes.
 */
package com.brivavan.engine.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

/**
 * Serializes the public instance fields of a subclass by reflection,
 * writing each field as its name followed by a type tag and its value.
 */
public class SerializableBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Tags for single values. read() matches on these with ==, so writer and reader must use the
	 * same numbers. They are public static but not final, and write() skips static fields, so none
	 * of these is itself serialized; reassigning one changes the format.
	 */
	public static byte TYPE_BYTE=1;
	public static byte TYPE_SHORT=2;
	public static byte TYPE_INT=3;
	public static byte TYPE_FLOAT=4;
	public static byte TYPE_LONG=5;
	public static byte TYPE_DOUBLE=6;
	public static byte TYPE_STRING=7;
	public static byte TYPE_BEAN=8;
	/**
	 * Boolean uses tag 0, the only value below TYPE_BYTE apart from TYPE_END.
	 */
	public static byte TYPE_BOOLEAN=0; 
	/**
	 * Array tags: each array value is an int length followed by that many elements in index order.
	 */
	public static byte TYPE_BOOL_ARRAY=9;
	public static byte TYPE_BYTE_ARRAY=10;
	public static byte TYPE_SHORT_ARRAY=11;
	public static byte TYPE_INT_ARRAY=12;
	public static byte TYPE_FLOAT_ARRAY=13;
	public static byte TYPE_LONG_ARRAY=14;
	public static byte TYPE_DOUBLE_ARRAY=15;
	public static byte TYPE_STRING_ARRAY=16;
	public static byte TYPE_BEAN_ARRAY=17;
	/**
	 * Arrays of the AntiCrackNum types store only each element's getValue(), and read() rebuilds
	 * each element with the constructor taking that raw value.
	 */
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAY=18;
	public static byte TYPE_ANTI_CRACK_NUM_ARRAY=19;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAY=20;
	
	/**
	 * List tags: an int size, then the elements. write() picks the tag from the field's declared
	 * generic element type, not from the elements it holds.
	 */
	public static byte TYPE_BOOL_ARRAYLIST=21;
	public static byte TYPE_BYTE_ARRYALIST=22;
	public static byte TYPE_SHORT_ARRAYLIST=23;
	public static byte TYPE_INT_ARRAYLIST=24;
	public static byte TYPE_FLOAT_ARRAYLIST=25;
	public static byte TYPE_LONG_ARRAYLIST=26;
	public static byte TYPE_DOUBLE_ARRAYLIST=27;
	public static byte TYPE_STRING_ARRAYLIST=28;
	public static byte TYPE_BEAN_ARRAYLIST=29;
	/**
	 * Two-dimensional tags: an outer int length, then each row's own int length and elements, so
	 * ragged rows round-trip.
	 */
	public static byte TYPE_BOOL_ARRAY_D2=30;
	public static byte TYPE_INT_ARRAY_D2=31;
	public static byte TYPE_STRING_ARRAY_D2=32;
	/**
	 * Single AntiCrackNum values carry only the raw int, float or long from getValue().
	 */
	public static byte TYPE_ANTI_CRACK_NUM=33;
	public static byte TYPE_ANTI_CRACK_NUMF=34;
	public static byte TYPE_ANTI_CRACK_NUML=35;
	public static byte TYPE_ANTI_CRACK_NUM_ARRAYLIST=36;
	public static byte TYPE_ANTI_CRACK_NUMF_ARRAYLIST=37;
	public static byte TYPE_ANTI_CRACK_NUML_ARRAYLIST=38;
	
	/**
	 * Ends a record. write() emits it after the name "Z", and read() stops its loop on it, which
	 * is what lets a nested bean's read return in the middle of a larger stream.
	 */
	public static byte TYPE_END=-1;
	
	/**
	 * Linear search by exact name over getFields(). It returns null for names the class lacks, so
	 * read() decodes and drops values for unknown fields. With duplicate names, such as a public
	 * field hiding an inherited one, the first match in the array wins.
	 */
	private static Field getField(Field[] fields,String name){
		for(int j=0;j<fields.length;j++){
			if(fields[j].getName().equals(name)){
				return fields[j];
			}
		}
		return null;
	}
	
	/**
	 * Reads an int length and checks it against the bytes still available, with elementSize as the
	 * least number of bytes each element can take. Example: a length of 1000 for an int array
	 * needs 4000 available bytes, otherwise an IOException ends read(). Strings use 2 because
	 * readUTF needs a 2-byte prefix even for an empty string. Outer lengths of 2D or bean arrays
	 * use 4 because each row or element carries its own 4-byte prefix.
	 */
	private static int readLength(DataInputStream input,int elementSize)throws IOException{
		int length = input.readInt();
		// The long cast keeps the product from overflowing int; for example 600000000*4 would wrap
		// to a negative int and pass the check.
		if(length<0||(long)length*elementSize>input.available()){
			throw new IOException("invalid length: "+length);
		}
		return length;
	}
	
	/**
	 * Writes bean as an int byte count followed by its full write() output, end marker included.
	 * Example: a bean whose only field is int hp=5 gives 2+2 bytes for the name, 1 for the tag and
	 * 4 for the value, then 3 for "Z" and 1 for TYPE_END, so the prefix is 13. The count lets
	 * read() skip the sub-record with readFully when it has no instance to fill.
	 */
	private void saveBean(DataOutputStream out,SerializableBean bean)throws IOException{
		// A separate buffer is needed because the prefix must hold the size before the bytes
		// follow.
		ByteArrayOutputStream array = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(array);
		bean.write(o);
		byte [] data = array.toByteArray();
		out.writeInt(data.length);
		out.write(data);
		o.close();
	}
	
	/**
	 * Same framing as saveBean, but the nested bytes hold only the fields of bean1 that differ
	 * from bean2. When bean2 is null, all of bean1 is written as by saveBean.
	 */
	private void saveBean2(DataOutputStream out,SerializableBean bean1,SerializableBean bean2)throws IOException{
		if(bean2==null){
			saveBean(out, bean1);
			return;
		}
		// Buffered the same way as saveBean so the byte count can precede the nested data.
		ByteArrayOutputStream array = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(array);
		// writeChangedData ends with the same end marker as write(), so read() parses this
		// sub-record exactly like a full one.
		bean1.writeChangedData(o, bean2);
		byte [] data = array.toByteArray();
		out.writeInt(data.length);
		out.write(data);
		o.close();
	}
	
	/**
	 * Compares two field values by content for writeChangedData. The branch is chosen by o1's
	 * runtime type and o2 is cast to that same type, so both must hold the same kind of value.
	 * Beans compare by their full getData() bytes, arrays element by element, two-dimensional
	 * arrays row by row, and anything else falls through to o1.equals(o2).
	 */
	public static boolean serializableBeanEquals(Object o1,Object o2){
		if(o1 instanceof SerializableBean){
			SerializableBean o1a = (SerializableBean)o1;
			SerializableBean o2a = (SerializableBean)o2;
			// Equal byte images mean every written field matched, nested beans included, with
			// fields taken in getFields() order on each bean.
			byte[] b1 = o1a.getData();
			byte[] b2 = o2a.getData();
			if(b1.length!=b2.length){
				return false;
			}
			for(int a=0;a<b1.length;a++){
				if(b1[a]!=b2[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof boolean[]){
			boolean[] o1a = (boolean[])o1;
			boolean[] o2a = (boolean[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof byte[]){
			byte[] o1a = (byte[])o1;
			byte[] o2a = (byte[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof short[]){
			short[] o1a = (short[])o1;
			short[] o2a = (short[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof int[]){
			int[] o1a = (int[])o1;
			int[] o2a = (int[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof float[]){
			float[] o1a = (float[])o1;
			float[] o2a = (float[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				// Float and double arrays use !=, so a NaN element makes them unequal even when
				// both hold NaN, while 0.0 and -0.0 count as equal.
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof long[]){
			long[] o1a = (long[])o1;
			long[] o2a = (long[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof double[]){
			double[] o1a = (double[])o1;
			double[] o2a = (double[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a]!=o2a[a]){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof String[]){
			String[] o1a = (String[])o1;
			String[] o2a = (String[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(!o1a[a].equals(o2a[a])){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof AntiCrackNumF[]){
			AntiCrackNumF[] o1a = (AntiCrackNumF[])o1;
			AntiCrackNumF[] o2a = (AntiCrackNumF[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				// AntiCrackNum elements compare by getValue(), not by object identity.
				if(o1a[a].getValue()!=o2a[a].getValue()){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof AntiCrackNum[]){
			AntiCrackNum[] o1a = (AntiCrackNum[])o1;
			AntiCrackNum[] o2a = (AntiCrackNum[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a].getValue()!=o2a[a].getValue()){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof AntiCrackNumL[]){
			AntiCrackNumL[] o1a = (AntiCrackNumL[])o1;
			AntiCrackNumL[] o2a = (AntiCrackNumL[])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a].getValue()!=o2a[a].getValue()){
					return false;
				}
			}
			return true;
		}
		if(o1 instanceof boolean[][]){
			boolean[][] o1a = (boolean[][])o1;
			boolean[][] o2a = (boolean[][])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				// Row lengths are compared first, so arrays holding the same total count in a
				// different row shape differ.
				if(o1a[a].length!=o2a[a].length){
					return false;
				}
				for(int b=0;b<o1a[a].length;b++){
					if(o1a[a][b]!=o2a[a][b]){
						return false;
					}
				}
			}
			return true;
		}
		if(o1 instanceof int[][]){
			int[][] o1a = (int[][])o1;
			int[][] o2a = (int[][])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a].length!=o2a[a].length){
					return false;
				}
				for(int b=0;b<o1a[a].length;b++){
					if(o1a[a][b]!=o2a[a][b]){
						return false;
					}
				}
			}
			return true;
		}
		if(o1 instanceof String[][]){
			String[][] o1a = (String[][])o1;
			String[][] o2a = (String[][])o2;
			if(o1a.length!=o2a.length){
				return false;
			}
			for(int a=0;a<o1a.length;a++){
				if(o1a[a].length!=o2a[a].length){
					return false;
				}
				for(int b=0;b<o1a[a].length;b++){
					if(!o1a[a][b].equals(o2a[a][b])){
						return false;
					}
				}
			}
			return true;
		}
		if(o1 instanceof ArrayList<?>){
			ArrayList<Object> o1a = (ArrayList<Object>)o1;
			ArrayList<Object> o2a = (ArrayList<Object>)o2;
			if(o1a.size()!=o2a.size()){
				return false;
			}
			// Two empty lists are equal; this check also keeps get(0) below from running on an
			// empty list.
			if(o1a.size()==0){
				return true;
			}
			// The first element decides how the whole list is compared: beans by bytes through a
			// recursive call, everything else by equals.
			if(o1a.get(0) instanceof SerializableBean){
				for(int a=0;a<o1a.size();a++){
					if(!SerializableBean.serializableBeanEquals(o1a.get(a), o2a.get(a))){
						return false;
					}
				}
			}else{
				for(int a=0;a<o1a.size();a++){
					if(!o1a.get(a).equals(o2a.get(a))){
						return false;
					}
				}
			}
			return true;
		}
		// Boxed primitives, Strings and single AntiCrackNum values end here; for any type that
		// does not override equals this compares identity.
		return o1.equals(o2);
	}
	
	/**
	 * Serializes this bean into a new byte array with write(). It returns null only if an
	 * IOException reaches the catch; write() handles its own exceptions.
	 */
	public byte[] getData(){
		try{
			ByteArrayOutputStream array = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(array);
			write(out);
			out.close();
			array.close();
			// toByteArray is still valid after close, which has no effect on a
			// ByteArrayOutputStream.
			return array.toByteArray();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		return null;
	}

	/**
	 * Fills this bean's public fields from records in input until TYPE_END or until no bytes are
	 * available. Each record is a name, a tag and a value, and the value is consumed even when no
	 * field has that name, so the stream stays aligned. Nested beans and lists need a non-null
	 * current field value, which supplies the class to instantiate or the list to fill; without it
	 * their bytes are skipped. Any exception is printed and ends reading, keeping the fields
	 * already set.
	 */
	public void read(DataInputStream input){
		try {
			Class<? extends SerializableBean> cls = this.getClass();
			// getFields() returns public fields including inherited and static ones; name lookups
			// go through getField.
			Field[] field = cls.getFields();
			String name;
			byte type;
			Field f;
			long lv;
			float fv ;
			int iv;
			Object list;
			byte listType;
			boolean[] boolArray;
			boolean[][] boolDArray;
			byte [] byteArray;
			short [] shortArray;
			int [] intArray;
			int [][] intDArray;
			String[][] stringDArray ;
			float [] floatArray;
			long [] longArray;
			double [] doubleArray;
			String[] stringArray;
			AntiCrackNum[] antiCrackNumArray;
			AntiCrackNumF[] antiCrackNumFArray;
			AntiCrackNumL[] antiCrackNumLArray;
			boolean isEnd=false;
			// Apart from the end marker, available() is the only stop test, so input should report
			// its remaining bytes through available(), as a stream over a byte array does.
			while(input.available()>0&&!isEnd){
					// The labelled block lets the TYPE_END branch leave before f.set, so the
					// marker never assigns a field named Z.
					see_:{
					name = input.readUTF();
					type = input.readByte();
					f=getField(field, name);
					Object property = null;
					// current value of the field, used as template for nested beans and lists
					Object current = null;
					// An unknown name leaves f null; the value is still read below and then
					// dropped.
					if(f!=null){
						current = f.get(this);
					}
					// Scalars are boxed here; Field.set unboxes them into primitive fields of the
					// matching type.
					if(type==TYPE_LONG){
						property = Long.valueOf(input.readLong());
					}else if(type==TYPE_DOUBLE){
						property = Double.valueOf(input.readDouble());
					}else if(type==TYPE_BOOLEAN){
						property = Boolean.valueOf(input.readBoolean());
					}else if(type==TYPE_FLOAT){
						property = Float.valueOf(input.readFloat());
					}else if(type==TYPE_INT){
						property = Integer.valueOf(input.readInt());
					}else if(type==TYPE_BYTE){
						property = Byte.valueOf(input.readByte());
					}else if(type==TYPE_STRING){
						property = input.readUTF();
					}else if(type==TYPE_BYTE_ARRAY){
						// Byte arrays were written by write() as one raw block after the length,
						// so a single bulk read fills them.
						byteArray = new byte[readLength(input,1)];
						property=byteArray;
						input.read(byteArray);
					}else if(type==TYPE_SHORT_ARRAY){
						shortArray = new short[readLength(input,2)];
						property=shortArray;
						for(int i=0;i<shortArray.length;i++){
							shortArray[i]=input.readShort();
						}
					}else if(type==TYPE_BOOL_ARRAY){
						boolArray = new boolean[readLength(input,1)];
						property=boolArray;
						for(int i=0;i<boolArray.length;i++){
							boolArray[i]=input.readBoolean();
						}
					}else if(type==TYPE_INT_ARRAY){ 
						// Four bytes per int: a length of 10 needs at least 40 available bytes.
						intArray = new int[readLength(input,4)];
						property = intArray;
						for(int i=0;i<intArray.length;i++){
							intArray[i]=input.readInt();
						}
					}else if(type==TYPE_FLOAT_ARRAY){ 
						floatArray = new float[readLength(input,4)];
						property =floatArray;
						for(int i=0;i<floatArray.length;i++){
							floatArray[i]=input.readFloat();
						}
					}else if(type==TYPE_LONG_ARRAY){ 
						longArray = new long[readLength(input,8)];
						property =longArray;
						for(int i=0;i<longArray.length;i++){
							longArray[i]=input.readLong();
						}
					}
					else if(type==TYPE_DOUBLE_ARRAY){ 
						doubleArray = new double[readLength(input,8)];
						property =doubleArray;
						for(int i=0;i<doubleArray.length;i++){
							doubleArray[i]=input.readDouble();
						}
					}else if(type==TYPE_STRING_ARRAY){
						// Each string needs at least its 2-byte UTF length, hence elementSize 2.
						stringArray=new String[readLength(input,2)]	;
						property=stringArray;
						for(int i=0;i<stringArray.length;i++){
							stringArray[i]=input.readUTF();
						}
					}else if(type==TYPE_ANTI_CRACK_NUMF_ARRAY){ 
						antiCrackNumFArray = new AntiCrackNumF[readLength(input,4)];
						property =antiCrackNumFArray;
						for(int i=0;i<antiCrackNumFArray.length;i++){
							antiCrackNumFArray[i]= new AntiCrackNumF(input.readFloat());
						}
					}else if(type==TYPE_ANTI_CRACK_NUM_ARRAY){ 
						antiCrackNumArray = new AntiCrackNum[readLength(input,4)];
						property =antiCrackNumArray;
						for(int i=0;i<antiCrackNumArray.length;i++){
							antiCrackNumArray[i]= new AntiCrackNum(input.readInt());
						}
					}else if(type==TYPE_ANTI_CRACK_NUML_ARRAY){ 
						antiCrackNumLArray = new AntiCrackNumL[readLength(input,8)];
						property = antiCrackNumLArray;
						for(int i=0;i<antiCrackNumLArray.length;i++){
							antiCrackNumLArray[i]= new AntiCrackNumL(input.readLong());
						}
					}
					else if(type==TYPE_BOOL_ARRAY_D2){ 
						// The outer count uses 4 because every row starts with its own 4-byte
						// length.
						boolDArray = new boolean[readLength(input,4)][];
						property =boolDArray;
						for(int a=0;a<boolDArray.length;a++){
							boolDArray[a] = new boolean[readLength(input,1)];
							for(int i=0;i<boolDArray[a].length;i++){
								boolDArray[a][i]=input.readBoolean();
							}
						}
					}
					else if(type==TYPE_INT_ARRAY_D2){ 
						intDArray = new int[readLength(input,4)][];
						property = intDArray;
						for(int a=0;a<intDArray.length;a++){
							intDArray[a] = new int[readLength(input,4)];
							for(int i=0;i<intDArray[a].length;i++){
								intDArray[a][i]=input.readInt();
							}
						}
					}
					else if(type==TYPE_STRING_ARRAY_D2){ 
						stringDArray = new String[readLength(input,4)][];
						property = stringDArray;
						for(int a=0;a<stringDArray.length;a++){
							stringDArray[a] = new String[readLength(input,2)];
							for(int i=0;i<stringDArray[a].length;i++){
								stringDArray[a][i]=input.readUTF();
							}
						}
					}
					else if(type==TYPE_ANTI_CRACK_NUM){
						iv = input.readInt();
						property = new AntiCrackNum(iv);
					}else if(type==TYPE_ANTI_CRACK_NUMF){
						fv = input.readFloat();
						property =  new AntiCrackNumF(fv);
					}else if(type==TYPE_ANTI_CRACK_NUML){
						lv = input.readLong();
						property = new AntiCrackNumL(lv);
					}else if(type==TYPE_BEAN){
						// With no current object there is no class to instantiate, so the
						// sub-record is skipped using its byte count and property stays null.
						if(current==null){
							byte[] data = new byte[readLength(input,1)];
							input.readFully(data);
						}else{
							// skip the length prefix; the nested bean reads up to its own end marker
							input.readInt();
							// The nested bean's class comes from the current value, so a subclass
							// instance in the field is read back as that subclass; newInstance
							// needs an accessible no-argument constructor.
							SerializableBean bean1 = (SerializableBean) current.getClass().newInstance();
							// The recursive read consumes the sub-record up to its own TYPE_END
							// and leaves input at the next outer record.
							bean1.read(input);
							property = bean1;
						}
					}else if(type==TYPE_SHORT){
						property=Short.valueOf(input.readShort());
					}else if(type==TYPE_BEAN_ARRAY){
						// Each bean element takes at least its 4-byte length prefix.
						int arrayLength = readLength(input,4);
						if(current==null){
							for(int a=0;a<arrayLength;a++){
								byte[] data = new byte[readLength(input,1)];
								input.readFully(data);
							}
						}else{
							// The existing array is reused: its elements are matched to the stream
							// by index and each non-null one is replaced by a freshly read
							// instance.
							Object[] tempArray = (Object[])current;
							property=tempArray;
							for(int a=0;a<arrayLength;a++){
								// A null slot gives no class, so that element's bytes are skipped
								// and the slot stays null.
								if(tempArray[a]==null){
									byte[] data = new byte[readLength(input,1)];
									input.readFully(data);
								}else{
									input.readInt();
									// Each element is rebuilt as a new instance of the class of
									// the object currently in that slot.
									SerializableBean tmpBean = (SerializableBean) tempArray[a].getClass().newInstance();
									tmpBean.read(input);
									tempArray[a]=tmpBean;
								}
							}
						}
					}
					else if(type==TYPE_INT_ARRAYLIST||type==TYPE_LONG_ARRAYLIST
							||type==TYPE_STRING_ARRAYLIST||type==TYPE_BEAN_ARRAYLIST
							||type==TYPE_SHORT_ARRAYLIST||type==TYPE_BYTE_ARRYALIST
							||type==TYPE_BOOL_ARRAYLIST||type==TYPE_DOUBLE_ARRAYLIST
							||type==TYPE_FLOAT_ARRAYLIST||type==TYPE_ANTI_CRACK_NUM_ARRAYLIST
							||type==TYPE_ANTI_CRACK_NUMF_ARRAYLIST||type==TYPE_ANTI_CRACK_NUML_ARRAYLIST
							){
						// Without a current list the elements are read and dropped one by one,
						// using the same per-element sizes write() used, so the next record still
						// starts in the right place; bean elements are skipped through their byte
						// count.
						if(current==null){
							int length = input.readInt();
							for(int a=0;a<length;a++){
								if(type==TYPE_INT_ARRAYLIST){
									input.readInt();
								}else if(type==TYPE_LONG_ARRAYLIST){
									input.readLong();
								}else if(type==TYPE_STRING_ARRAYLIST){
									input.readUTF();
								}else if(type==TYPE_SHORT_ARRAYLIST){
									input.readShort();
								}else if(type==TYPE_BYTE_ARRYALIST){
									input.readByte();
								}else if(type==TYPE_BOOL_ARRAYLIST){
									input.readBoolean();
								}else if(type==TYPE_DOUBLE_ARRAYLIST){
									input.readDouble();
								}else if(type==TYPE_FLOAT_ARRAYLIST){
									input.readFloat();
								}else if(type==TYPE_ANTI_CRACK_NUM_ARRAYLIST){
									input.readInt();
								}else if(type==TYPE_ANTI_CRACK_NUMF_ARRAYLIST){
									input.readFloat();
								}else if(type==TYPE_ANTI_CRACK_NUML_ARRAYLIST){
									input.readLong();
								}else if(type==TYPE_BEAN_ARRAYLIST){
									byte[] data = new byte[readLength(input,1)];
									input.readFully(data);
								}
							}
						}else{
							if(current instanceof ArrayList<?>){
								// The cast needs the field declared with a type argument, the same
								// requirement write() has.
								ParameterizedType pt = (ParameterizedType) f.getGenericType();
								String pkg=pt.getActualTypeArguments()[0].toString();
								// Class.toString() is "class " plus the name, so substring(6)
								// drops that prefix: "class java.lang.Integer" becomes
								// "java.lang.Integer". The loaded class is used to instantiate
								// bean elements.
								Class<?> cla = Class.forName(pt.getActualTypeArguments()[0].toString().substring(6));
								ArrayList<?> array=null;
								// The declared element type, not the elements, picks how to
								// decode, mirroring write(); any type not listed here is read as a
								// list of beans.
								if(pkg.equals(Integer.class.toString())){
									listType = TYPE_INT_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Long.class.toString())){
									listType = TYPE_LONG_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(String.class.toString())){
									listType = TYPE_STRING_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Short.class.toString())){
									listType = TYPE_SHORT_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Byte.class.toString())){
									listType = TYPE_BYTE_ARRYALIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Boolean.class.toString())){
									listType = TYPE_BOOL_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Double.class.toString())){
									listType = TYPE_DOUBLE_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(Float.class.toString())){
									listType = TYPE_FLOAT_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(AntiCrackNum.class.toString())){
									listType = TYPE_ANTI_CRACK_NUM_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(AntiCrackNumF.class.toString())){
									listType = TYPE_ANTI_CRACK_NUMF_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else if(pkg.equals(AntiCrackNumL.class.toString())){
									listType = TYPE_ANTI_CRACK_NUML_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}else{
									listType = TYPE_BEAN_ARRAYLIST;
									array=(ArrayList<?>) current;
									list=array;
								}
								// Decoded elements are added to the list object already in the
								// field, and that same object is then set back.
								property=list;
								int length = input.readInt();
								
								for(int a=0;a<length;a++){
									// Each element is decoded with the same primitive read that
									// write() used for that element type, such as readInt for
									// Integer and readUTF for String.
									if(listType==TYPE_INT_ARRAYLIST){
										((ArrayList<Integer>)list).add(input.readInt());
									}else if(listType==TYPE_LONG_ARRAYLIST){
										((ArrayList<Long>)list).add(input.readLong());
									}else if(listType==TYPE_STRING_ARRAYLIST){
										((ArrayList<String>)list).add(input.readUTF());
									}else if(listType==TYPE_SHORT_ARRAYLIST){
										((ArrayList<Short>)list).add(input.readShort());
									}else if(listType==TYPE_BYTE_ARRYALIST){
										((ArrayList<Byte>)list).add(input.readByte());
									}else if(listType==TYPE_BOOL_ARRAYLIST){
										((ArrayList<Boolean>)list).add(input.readBoolean());
									}else if(listType==TYPE_DOUBLE_ARRAYLIST){
										((ArrayList<Double>)list).add(input.readDouble());
									}else if(listType==TYPE_FLOAT_ARRAYLIST){
										((ArrayList<Float>)list).add(input.readFloat());
									}
									else if(type==TYPE_ANTI_CRACK_NUM_ARRAYLIST){
										((ArrayList<AntiCrackNum>)list).add(new AntiCrackNum(input.readInt()));
									}else if(type==TYPE_ANTI_CRACK_NUMF_ARRAYLIST){
										((ArrayList<AntiCrackNumF>)list).add(new AntiCrackNumF(input.readFloat()));
									}else if(type==TYPE_ANTI_CRACK_NUML_ARRAYLIST){
										((ArrayList<AntiCrackNumL>)list).add(new AntiCrackNumL(input.readLong()));
									}else if(listType==TYPE_BEAN_ARRAYLIST){
										// Skips the element's byte count; the recursive read stops
										// at the element's own end marker.
										input.readInt();
										SerializableBean temp = (SerializableBean) cla.newInstance();
										temp.read(input);
										((ArrayList<SerializableBean>)list).add(temp);
									}
								}
							}
						}
					}else if(type==TYPE_END){
						// Reaching the marker ends this call, which for a nested bean hands
						// control back to the outer read.
						isEnd=true;
						break see_;
					}
					// When a bean or list was skipped, property is null and the field's current
					// value was already null, so the assignment leaves it unchanged.
					if(f!=null){
						f.set(this, property);
					}
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes one record for each public instance field with a non-null value, in getFields()
	 * order, then the "Z"/TYPE_END marker. The branch is picked by the runtime type of the value,
	 * tested in a fixed order; primitive fields arrive boxed from Field.get. An exception is
	 * printed and stops writing, so no end marker follows.
	 */
	public void write(DataOutputStream output){
		try {
			Class<? extends SerializableBean> cls = this.getClass();
			Field[] field = cls.getFields();
	        for (Field f:field) {
	        	// Skips the public static TYPE_ constants and any other static field; getFields()
	        	// never returns private fields.
	        	if(Modifier.isStatic(f.getModifiers())||Modifier.isPrivate(f.getModifiers())){
	        		continue;
	        	}
	        	// A null field is left out, so reading keeps the field's current value.
	        	if(f.get(this)==null){
	        		continue;
	        	}
				String fieldName = f.getName();
				output.writeUTF(fieldName);
				Object property = f.get(this);
				if(property instanceof Long){
					output.writeByte(TYPE_LONG);
					output.writeLong((Long)property);
				}else if(property instanceof Double){
					output.writeByte(TYPE_DOUBLE);
					output.writeDouble((Double)property);
				}else if(property instanceof Boolean){
					output.writeByte(TYPE_BOOLEAN);
					output.writeBoolean((Boolean)property);
				}else if(property instanceof Integer){
					output.writeByte(TYPE_INT);
					output.writeInt((Integer)property);
				}else if(property instanceof Float){
					output.writeByte(TYPE_FLOAT);
					output.writeFloat((Float)property);
				}else if(property instanceof Short){
					output.writeByte(TYPE_SHORT);
					output.writeShort((Short)property);
				}else if(property instanceof Byte){
					output.writeByte(TYPE_BYTE);
					output.writeByte((Byte)property);
				}else if(property instanceof String){
					output.writeByte(TYPE_STRING);
					output.writeUTF((String)property);
				}else if(property instanceof byte[]){
					// Byte arrays go out as one raw block after their length.
					output.writeByte(TYPE_BYTE_ARRAY);
					byte[] propertyArray=(byte [])property;
					output.writeInt(propertyArray.length);
					output.write(propertyArray);
				}else if(property instanceof boolean[]){
					output.writeByte(TYPE_BOOL_ARRAY);
					boolean[] propertyArray=(boolean [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeBoolean(propertyArray[i]);
					}
				}
				else if(property instanceof int[]){
					output.writeByte(TYPE_INT_ARRAY);
					int[] propertyArray=(int [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeInt(propertyArray[i]);
					}
				}else if(property instanceof short[]){
					output.writeByte(TYPE_SHORT_ARRAY);
					short [] propertyArray=(short[])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeShort(propertyArray[i]);
					}
				}
				else if(property instanceof float[]){
					output.writeByte(TYPE_FLOAT_ARRAY);
					float[] propertyArray=(float [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeFloat(propertyArray[i]);
					}
				}else if(property instanceof long[]){
					output.writeByte(TYPE_LONG_ARRAY);
					long[] propertyArray=(long [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeLong(propertyArray[i]);
					}
				}
				else if(property instanceof double[]){
					output.writeByte(TYPE_DOUBLE_ARRAY);
					double[] propertyArray=(double [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeDouble(propertyArray[i]);
					}
				}else if(property instanceof String[]){
					output.writeByte(TYPE_STRING_ARRAY);
					String[] propertyArray=(String [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeUTF(propertyArray[i]);
					}
				}
				else if(property instanceof AntiCrackNumF[]){
					output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] propertyArray=(AntiCrackNumF [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						// Only the raw value of each element goes out, so the stream holds plain
						// floats, ints or longs.
						output.writeFloat(propertyArray[i].getValue());
					}
				}else if(property instanceof AntiCrackNum[]){
					output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] propertyArray=(AntiCrackNum [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeInt(propertyArray[i].getValue());
					}
				}else if(property instanceof AntiCrackNumL[]){
					output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] propertyArray=(AntiCrackNumL [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeLong(propertyArray[i].getValue());
					}
				}
				else if(property instanceof SerializableBean[]){
					output.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] propertyArray=(SerializableBean[])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						if(propertyArray[i]==null){
							// A null element becomes an empty bean, a sub-record holding only the
							// end marker (prefix 4), so element positions in the stream stay
							// aligned with the array.
							saveBean(output, new SerializableBean());
						}else{
							saveBean(output, propertyArray[i]);
						}
					}
				}
				else if(property instanceof boolean[][]){
					output.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] propertyArray=(boolean[][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeBoolean(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof int[][]){
					output.writeByte(TYPE_INT_ARRAY_D2);
					int[][] propertyArray=(int [][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeInt(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof String[][]){
					output.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] propertyArray=(String [][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeUTF(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof AntiCrackNum){
					output.writeByte(TYPE_ANTI_CRACK_NUM);
					output.writeInt(((AntiCrackNum)property).getValue());
				}
				 else if(property instanceof AntiCrackNumF){
					 output.writeByte(TYPE_ANTI_CRACK_NUMF);
					 output.writeFloat(((AntiCrackNumF)property).getValue());
				}else if(property instanceof AntiCrackNumL){
					output.writeByte(TYPE_ANTI_CRACK_NUML);
					output.writeLong(((AntiCrackNumL)property).getValue());
				}
				else if(property instanceof SerializableBean){
					output.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) property;
					if(bean==null){
						saveBean(output, new SerializableBean());
					}else{
						saveBean(output, bean);
					}
				}
				else if(property instanceof ArrayList<?>){
					// The element type is read from the field's declaration because the list's
					// elements carry no declared type and the list may be empty.
					ParameterizedType pt = (ParameterizedType) f.getGenericType();
					String pkg=pt.getActualTypeArguments()[0].toString();
					// Compared as Class.toString() text, such as "class java.lang.Integer".
					if(pkg.equals(Integer.class.toString())){
						output.writeByte(TYPE_INT_ARRAYLIST);
						ArrayList<Integer> array=(ArrayList<Integer>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeInt(array.get(a));
						}
					}else if(pkg.equals(Long.class.toString())){
						output.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> array=(ArrayList<Long>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeLong(array.get(a));
						}
					}else if(pkg.equals(String.class.toString())){
						output.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> array=(ArrayList<String>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeUTF(array.get(a));
						}
					}else if(pkg.equals(Short.class.toString())){
						output.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> array=(ArrayList<Short>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeShort(array.get(a));
						}
					}else if(pkg.equals(Byte.class.toString())){
						output.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> array=(ArrayList<Byte>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeByte(array.get(a));
						}
					}else if(pkg.equals(Boolean.class.toString())){
						output.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> array=(ArrayList<Boolean>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeBoolean(array.get(a));
						}
					}else if(pkg.equals(Double.class.toString())){
						output.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> array=(ArrayList<Double>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeDouble(array.get(a));
						}
					}else if(pkg.equals(Float.class.toString())){
						output.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> array=(ArrayList<Float>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeFloat(array.get(a));
						}
					}
					else if(pkg.equals(AntiCrackNum.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> array=(ArrayList<AntiCrackNum>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeInt(array.get(a).getValue());
						}
					}else if(pkg.equals(AntiCrackNumF.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> array=(ArrayList<AntiCrackNumF>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeFloat(array.get(a).getValue());
						}
					}
					else if(pkg.equals(AntiCrackNumL.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> array=(ArrayList<AntiCrackNumL>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeLong(array.get(a).getValue());
						}
					}
					else{
						// Any element type not matched above is written as beans, each through
						// saveBean, with null elements replaced by empty beans.
						output.writeByte(TYPE_BEAN_ARRAYLIST);
						ArrayList<SerializableBean> array=(ArrayList<SerializableBean>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							if(array.get(a)==null){
								saveBean(output, new SerializableBean());
							}else{
								saveBean(output, array.get(a));
							}
						}
					}
				}else{
					// A value of an unsupported type only prints diagnostics naming the class, the
					// field and the value; the message text reports an unknown type.
					System.err.println("遇到未知类型：");
					System.out.println("class="+this.getClass());
					System.out.println("field="+f);
					System.out.println("property="+property);
				}
			}
	        // The name "Z" fills the name slot so read() can read a name and a tag for every
	        // record, the last one included.
	        output.writeUTF("Z");
	        output.writeByte(TYPE_END);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Writes the write() format, but only for fields of this bean that are non-null and differ
	 * from changedBean's value. Fields are paired by index across the two classes' getFields()
	 * arrays, and f from this class is also read on changedBean, so both beans are expected to be
	 * of the same class. Reading the result with read() updates only the fields that were written.
	 */
	public void writeChangedData(DataOutputStream output,SerializableBean changedBean){
		try {
			Class<? extends SerializableBean> cls = this.getClass();
			Field[] field = cls.getFields();
			Field[] changed_field = changedBean.getClass().getFields();
	        for (int fieldIndex=0;fieldIndex<field.length;fieldIndex++) {
	        	Field f=field[fieldIndex];
	        	Field f2=changed_field[fieldIndex];
	        	// Baseline for nested diffs: changedBean's value of this field when it is a bean.
	        	// For array and list fields it stays null, so their elements are written in full.
	        	SerializableBean changedChildBean=null;
	        	// Read before the static check below, so static fields are also fetched here; for
	        	// the static TYPE_ tags the value is a Byte and the baseline stays null.
	        	if(f2.get(changedBean) instanceof SerializableBean){
	        		changedChildBean = (SerializableBean) f2.get(changedBean);
	        	}
	        	if(Modifier.isStatic(f.getModifiers())||Modifier.isPrivate(f.getModifiers())){
	        		continue;
	        	}
	        	// Equal fields are omitted. Beans count as equal when their full serialized bytes
	        	// match. A null field is left out as in write().
	        	if(f.get(this)==null||(f.get(changedBean)!=null&&serializableBeanEquals(f.get(this), f.get(changedBean)))){
	        		continue;
	        	}
				String fieldName = f.getName();
				output.writeUTF(fieldName);
				Object property = f.get(this);
				// Each tag branch matches write()'s byte for byte, so read() needs no separate
				// decoder for diffs.
				if(property instanceof Long){
					output.writeByte(TYPE_LONG);
					output.writeLong((Long)property);
				}else if(property instanceof Double){
					output.writeByte(TYPE_DOUBLE);
					output.writeDouble((Double)property);
				}else if(property instanceof Boolean){
					output.writeByte(TYPE_BOOLEAN);
					output.writeBoolean((Boolean)property);
				}else if(property instanceof Integer){
					output.writeByte(TYPE_INT);
					output.writeInt((Integer)property);
				}else if(property instanceof Float){
					output.writeByte(TYPE_FLOAT);
					output.writeFloat((Float)property);
				}else if(property instanceof Short){
					output.writeByte(TYPE_SHORT);
					output.writeShort((Short)property);
				}else if(property instanceof Byte){
					output.writeByte(TYPE_BYTE);
					output.writeByte((Byte)property);
				}else if(property instanceof String){
					output.writeByte(TYPE_STRING);
					output.writeUTF((String)property);
				}else if(property instanceof byte[]){
					output.writeByte(TYPE_BYTE_ARRAY);
					byte[] propertyArray=(byte [])property;
					output.writeInt(propertyArray.length);
					output.write(propertyArray);
				}else if(property instanceof boolean[]){
					output.writeByte(TYPE_BOOL_ARRAY);
					boolean[] propertyArray=(boolean [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeBoolean(propertyArray[i]);
					}
				}
				else if(property instanceof int[]){
					output.writeByte(TYPE_INT_ARRAY);
					int[] propertyArray=(int [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeInt(propertyArray[i]);
					}
				}else if(property instanceof short[]){
					output.writeByte(TYPE_SHORT_ARRAY);
					short [] propertyArray=(short[])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeShort(propertyArray[i]);
					}
				}
				else if(property instanceof float[]){
					output.writeByte(TYPE_FLOAT_ARRAY);
					float[] propertyArray=(float [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeFloat(propertyArray[i]);
					}
				}else if(property instanceof long[]){
					output.writeByte(TYPE_LONG_ARRAY);
					long[] propertyArray=(long [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeLong(propertyArray[i]);
					}
				}
				else if(property instanceof double[]){
					output.writeByte(TYPE_DOUBLE_ARRAY);
					double[] propertyArray=(double [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeDouble(propertyArray[i]);
					}
				}else if(property instanceof String[]){
					output.writeByte(TYPE_STRING_ARRAY);
					String[] propertyArray=(String [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeUTF(propertyArray[i]);
					}
				}
				else if(property instanceof AntiCrackNumF[]){
					output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAY);
					AntiCrackNumF[] propertyArray=(AntiCrackNumF [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeFloat(propertyArray[i].getValue());
					}
				}else if(property instanceof AntiCrackNum[]){
					output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAY);
					AntiCrackNum[] propertyArray=(AntiCrackNum [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeInt(propertyArray[i].getValue());
					}
				}else if(property instanceof AntiCrackNumL[]){
					output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAY);
					AntiCrackNumL[] propertyArray=(AntiCrackNumL [])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						output.writeLong(propertyArray[i].getValue());
					}
				}
				else if(property instanceof SerializableBean[]){
					output.writeByte(TYPE_BEAN_ARRAY);
					SerializableBean[] propertyArray=(SerializableBean[])property;
					output.writeInt(propertyArray.length);
					for(int i=0;i<propertyArray.length;i++){
						if(propertyArray[i]==null){
							// For an array field changedChildBean is null, so saveBean2 falls back
							// to saveBean and writes each element in full.
							saveBean2(output, new SerializableBean(),changedChildBean);
						}else{
							saveBean2(output, propertyArray[i],changedChildBean);
						}
					}
				}
				else if(property instanceof boolean[][]){
					output.writeByte(TYPE_BOOL_ARRAY_D2);
					boolean[][] propertyArray=(boolean[][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeBoolean(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof int[][]){
					output.writeByte(TYPE_INT_ARRAY_D2);
					int[][] propertyArray=(int [][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeInt(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof String[][]){
					output.writeByte(TYPE_STRING_ARRAY_D2);
					String[][] propertyArray=(String [][])property;
					output.writeInt(propertyArray.length);
					for(int a=0;a<propertyArray.length;a++){
						output.writeInt(propertyArray[a].length);
						for(int i=0;i<propertyArray[a].length;i++){
							output.writeUTF(propertyArray[a][i]);
						}
					}
				}
				else if(property instanceof AntiCrackNum){
					output.writeByte(TYPE_ANTI_CRACK_NUM);
					output.writeInt(((AntiCrackNum)property).getValue());
				}else if(property instanceof AntiCrackNumF){
					output.writeByte(TYPE_ANTI_CRACK_NUMF);
					output.writeFloat(((AntiCrackNumF)property).getValue());
				}else if(property instanceof AntiCrackNumL){
					output.writeByte(TYPE_ANTI_CRACK_NUML);
					output.writeLong(((AntiCrackNumL)property).getValue());
				}
				else if(property instanceof SerializableBean){
					output.writeByte(TYPE_BEAN);
					SerializableBean bean = (SerializableBean) property;
					if(bean==null){
						saveBean2(output, new SerializableBean(),changedChildBean);
					}else{
						// The nested diff compares bean with changedBean's value of the same field
						// and writes only its differing fields.
						saveBean2(output, bean,changedChildBean);
					}
				}
				else if(property instanceof ArrayList<?>){
					// Same element-type dispatch as write(), based on the declared generic type.
					ParameterizedType pt = (ParameterizedType) f.getGenericType();
					String pkg=pt.getActualTypeArguments()[0].toString();
					if(pkg.equals(Integer.class.toString())){
						output.writeByte(TYPE_INT_ARRAYLIST);
						ArrayList<Integer> array=(ArrayList<Integer>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeInt(array.get(a));
						}
					}else if(pkg.equals(Long.class.toString())){
						output.writeByte(TYPE_LONG_ARRAYLIST);
						ArrayList<Long> array=(ArrayList<Long>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeLong(array.get(a));
						}
					}else if(pkg.equals(String.class.toString())){
						output.writeByte(TYPE_STRING_ARRAYLIST);
						ArrayList<String> array=(ArrayList<String>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeUTF(array.get(a));
						}
					}else if(pkg.equals(Short.class.toString())){
						output.writeByte(TYPE_SHORT_ARRAYLIST);
						ArrayList<Short> array=(ArrayList<Short>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeShort(array.get(a));
						}
					}else if(pkg.equals(Byte.class.toString())){
						output.writeByte(TYPE_BYTE_ARRYALIST);
						ArrayList<Byte> array=(ArrayList<Byte>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeByte(array.get(a));
						}
					}else if(pkg.equals(Boolean.class.toString())){
						output.writeByte(TYPE_BOOL_ARRAYLIST);
						ArrayList<Boolean> array=(ArrayList<Boolean>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeBoolean(array.get(a));
						}
					}else if(pkg.equals(Double.class.toString())){
						output.writeByte(TYPE_DOUBLE_ARRAYLIST);
						ArrayList<Double> array=(ArrayList<Double>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeDouble(array.get(a));
						}
					}else if(pkg.equals(Float.class.toString())){
						output.writeByte(TYPE_FLOAT_ARRAYLIST);
						ArrayList<Float> array=(ArrayList<Float>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeFloat(array.get(a));
						}
					}
					else if(pkg.equals(AntiCrackNum.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUM_ARRAYLIST);
						ArrayList<AntiCrackNum> array=(ArrayList<AntiCrackNum>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeInt(array.get(a).getValue());
						}
					}else if(pkg.equals(AntiCrackNumF.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUMF_ARRAYLIST);
						ArrayList<AntiCrackNumF> array=(ArrayList<AntiCrackNumF>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeFloat(array.get(a).getValue());
						}
					}else if(pkg.equals(AntiCrackNumL.class.toString())){
						output.writeByte(TYPE_ANTI_CRACK_NUML_ARRAYLIST);
						ArrayList<AntiCrackNumL> array=(ArrayList<AntiCrackNumL>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							output.writeLong(array.get(a).getValue());
						}
					}
					else{
						// As with bean arrays, changedChildBean is null for a list field, so each
						// element is written in full.
						output.writeByte(TYPE_BEAN_ARRAYLIST);
						ArrayList<SerializableBean> array=(ArrayList<SerializableBean>) property;
						output.writeInt(array.size());
						for(int a=0;a<array.size();a++){
							if(array.get(a)==null){
								saveBean2(output, new SerializableBean(),changedChildBean);
							}else{
								saveBean2(output, array.get(a),changedChildBean);
							}
						}
					}
				}
				else{
					System.err.println("遇到未知类型：");
					System.out.println("class="+this.getClass());
					System.out.println("field="+f);
					System.out.println("property="+property);
				}
			}
	        // Same end marker as write(), so read() handles full and partial records alike.
	        output.writeUTF("Z");
	        output.writeByte(TYPE_END);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
