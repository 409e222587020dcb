/*
 * Keeps a static list of block names and saves it to a binary file under the plugin folder using
 * Java object serialization. insert and remove rewrite the whole file after each change. load
 * replaces the list in memory only when the file exists, and a read failure is printed and leaves
 * the list as it was.
 */
package com.gmail.maicospiering.BlockScripts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BlockScriptEventManager {
public static List<String> nlist = new ArrayList<String>();

public static void save(List<String> list) {
        try {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("plugins" + File.separator+ "BlockScripts" + File.separator + "Redstonemanager.bin"));
                oos.writeObject(list);             
                oos.flush();
                oos.close();
        } catch (Exception e) {
                e.printStackTrace();
        }
}

public static void load() {
	File file =new File("plugins" + File.separator+ "BlockScripts" + File.separator + "Redstonemanager.bin");
	if(file.exists()){
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream("plugins" + File.separator+ "BlockScripts" + File.separator + "Redstonemanager.bin"))) {
                nlist = (List<String>) ois.readObject();
        } catch (Exception e) {
                e.printStackTrace();
        }}
}

/**
 * There is no duplicate check, so a name inserted twice needs two remove calls to clear, since
 * List.remove drops only the first match.
 */
public static void insert(String bname){
	nlist.add(bname);
	save(nlist);
}

public static void remove(String bname){
	nlist.remove(bname);
	save(nlist);
}

public static boolean contains(String bname){
	return nlist.contains(bname);
}

public static List<String> getall(){
	return nlist;
	}

}
