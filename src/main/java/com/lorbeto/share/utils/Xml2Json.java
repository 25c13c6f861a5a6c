/*
 * Parses an XML document from an asset or a raw resource into a JSONObject that keeps only
 * attributes. Each direct child element of the root becomes a key, named by its tag, whose value
 * is an object of that element's attribute names and values. Both public overloads open a stream
 * and pass it to the private parser, which closes the stream and returns null on any failure.
 * Nested elements and text content are dropped.
 */
package com.lorbeto.share.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Xml2Json {

	/**
	 * 获取xml中节点属性
	 * 
	 * @param p_context
	 * @param p_fileName
	 *            xml文件名，在assets中
	 * @return 返回对应xml中属性json对象
	 */
	public static JSONObject getJsonFromXml(Context p_context, String p_fileName) {
		JSONObject props = null;

		try {
			InputStream in = p_context.getResources().getAssets()
					.open(p_fileName);
			// The private overload closes this stream whether parsing succeeds or fails.
			props = getJsonFromXml(p_context, in);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return props;
	}

	/**
	 * 获取xml中节点属性
	 * 
	 * @param p_context
	 * @param p_resId
	 *            xml文件id，在raw中
	 * @return 返回对应xml中属性json对象
	 */
	public static JSONObject getJsonFromXml(Context p_context, int p_resId) {
		// Catches any Exception, so a missing resource id, which raises a runtime exception, also
		// yields null instead of propagating.
		try {
			InputStream in = p_context.getResources().openRawResource(p_resId);
			if (in != null) {
				return getJsonFromXml(p_context, in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取xml中节点属性
	 * 
	 * @param p_context
	 * @param p_ins
	 * @return 返回对应xml中的属性json对象
	 */
	private static JSONObject getJsonFromXml(Context p_context, InputStream p_ins) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep external entities from being resolved where the parser supports it
		try {
			// If the factory rejects either feature, the exception is logged and parsing continues
			// with that feature at its default.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();

			Document document = builder.parse(p_ins);
			Element root = document.getDocumentElement();

			NodeList entities = root.getChildNodes();

			JSONObject props = new JSONObject();

			for (int i = 0; i < entities.getLength(); i++) {
				JSONObject attrJO = new JSONObject();

				// Text, whitespace and comment nodes between elements are skipped here, and the
				// empty attrJO built for them is discarded.
				if (entities.item(i) instanceof Element) {
					Element entityElement = (Element) entities.item(i);

					NamedNodeMap attrMaps = entityElement.getAttributes();

					int attrLen = attrMaps.getLength();
					for (int j = 0; j < attrLen; j++) {
						Node node = attrMaps.item(j);

						// For example, <cfg><ads id="7" on="true"/></cfg> gives
						// {"ads":{"id":"7","on":"true"}}, with every value kept as a string.
						attrJO.put(node.getNodeName(), node.getNodeValue());
					}

					// put replaces any earlier entry, so when sibling elements share a tag name
					// only the last one survives.
					props.put(entityElement.getNodeName(), attrJO);
				}
			}

			return props;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs on every path, including parse failures and the successful return.
				p_ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
