// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file) {
		if(!file.exists()) return;
		try(Reader in = new FileReader(file)){
			Map<String, Object> read = new Yaml().load(in);
			if(read != null) values.putAll(read);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		for(Map.Entry<String, Object> e : defaults.entrySet()) values.putIfAbsent(e.getKey(), e.getValue());
		file.getParentFile().mkdirs();
		try(Writer out = new FileWriter(file)){
			new Yaml().dump(values, out);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		// Ignored: save always writes missing defaults, while Bukkit writes them only when
		// copyDefaults is true.
		return this;
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		Object value = get(path);
		if(value instanceof List){
			// Unparsable entries throw here; Bukkit skips them.
			for(Object o : (List<?>) value) list.add(Integer.valueOf(o.toString().trim()));
		}
		return list;
	}
}
