package com.pelmelix.pltpsuper.map_highway.highway.utils;

import com.pelmelix.pltpsuper.map_highway.highway.data.bean.XmlReflect;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 按 @XmlReflect 注解把XML读成bean:
 * 类中不带 childNode 的注解给出该类对应的元素名; 带 childNode 的 List 字段读 key 元素下的各个 childNode 子元素;
 * 其余 String 字段读同名子元素的文本.
 */
public class AbstructCommonPaser {

	public static <T> List<T> readXml(String xml, Class<T> clazz) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		return readDocument(doc, clazz);
	}

	public static <T> List<T> readXml(byte[] xml, Class<T> clazz) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml));
		return readDocument(doc, clazz);
	}

	private static <T> List<T> readDocument(Document doc, Class<T> clazz) throws Exception {
		List<T> list = new ArrayList<T>();
		NodeList nodes = doc.getElementsByTagName(rootKey(clazz));
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add(readElement((Element) nodes.item(i), clazz));
		}
		return list;
	}

	private static String rootKey(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				XmlReflect reflect = field.getAnnotation(XmlReflect.class);
				if (reflect != null && reflect.childNode().length() == 0) {
					return reflect.key();
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T readElement(Element element, Class<T> clazz) throws Exception {
		if (clazz == String.class) {
			return (T) element.getTextContent();
		}
		T bean = clazz.getDeclaredConstructor().newInstance();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				XmlReflect reflect = field.getAnnotation(XmlReflect.class);
				if (reflect != null) {
					if (reflect.childNode().length() == 0) {
						continue;
					}
					Element listElement = child(element, reflect.key());
					if (listElement == null) {
						continue;
					}
					List<Object> items = (List<Object>) field.get(bean);
					NodeList nodes = listElement.getChildNodes();
					for (int i = 0; i < nodes.getLength(); i++) {
						Node node = nodes.item(i);
						if (node instanceof Element && reflect.childNode().equals(node.getNodeName())) {
							items.add(readElement((Element) node, reflect.format()));
						}
					}
				} else if (field.getType() == String.class) {
					Element value = child(element, field.getName());
					if (value != null) {
						field.set(bean, value.getTextContent());
					}
				}
			}
		}
		return bean;
	}

	private static Element child(Element parent, String name) {
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && name.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		return null;
	}
}
