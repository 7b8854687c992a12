/*
 * Parses the manifest into a namespace-aware DOM, rewrites it in place, and serialises it again
 * only when something changed, so an unchanged input comes back as the same String instance.
 * BaseURL resolution runs first over the whole tree, then the KID step works on the same document.
 * The changed flag from both steps decides whether the input string or the transformed one is
 * returned.
 */
package com.star.plus.util

import java.io.StringReader
import java.io.StringWriter
import java.net.URI
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Prepares a DASH manifest for the player: relative BaseURLs are made absolute, and with a
 * default KID every AdaptationSet without ContentProtection gets the CENC one carrying it.
 * A manifest that needs neither comes back unchanged. Malformed XML throws.
 */
object MpdFixer {

    private const val CENC_NS = "urn:mpeg:cenc:2013"
    private const val XMLNS_NS = "http://www.w3.org/2000/xmlns/"

    fun fixManifest(mpdUrl: String, xml: String, defaultKid: String?): String {
        // Namespace awareness is needed for localName and for the "*" namespace lookup below;
        // without it both would see no names.
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val doc = factory.newDocumentBuilder().parse(InputSource(StringReader(xml)))
        val root = doc.documentElement
        var changed = resolveBaseUrls(root, mpdUrl)

        // Dashes are dropped, so a KID in UUID form and a bare hex KID both reach 32 characters;
        // any other length skips the protection step.
        val kid = defaultKid?.replace("-", "")?.trim().orEmpty()
        if (kid.length == 32) {
            // For example, 0123456789abcdef0123456789abcdef becomes
            // 01234567-89ab-cdef-0123-456789abcdef.
            val uuid = "${kid.substring(0, 8)}-${kid.substring(8, 12)}-${kid.substring(12, 16)}-" +
                "${kid.substring(16, 20)}-${kid.substring(20)}"
            val sets = doc.getElementsByTagNameNS("*", "AdaptationSet")
            for (i in 0 until sets.length) {
                val set = sets.item(i) as Element
                if (children(set, "ContentProtection").isNotEmpty()) continue
                // The new element takes the root's namespace so it matches its siblings, and it is
                // inserted as the set's first child.
                val cp = doc.createElementNS(root.namespaceURI, "ContentProtection")
                cp.setAttribute("schemeIdUri", "urn:mpeg:dash:mp4protection:2011")
                cp.setAttribute("value", "cenc")
                cp.setAttributeNS(CENC_NS, "cenc:default_KID", uuid)
                set.insertBefore(cp, set.firstChild)
                changed = true
            }
            // The cenc prefix is declared on the root only when the root does not already bind a
            // prefix to that namespace.
            if (changed && root.lookupPrefix(CENC_NS) == null) {
                root.setAttributeNS(XMLNS_NS, "xmlns:cenc", CENC_NS)
            }
        }
        if (!changed) return xml

        val out = StringWriter()
        TransformerFactory.newInstance().newTransformer().transform(DOMSource(doc), StreamResult(out))
        return out.toString()
    }

    /** Resolves each relative BaseURL against the base its parent stands at. */
    private fun resolveBaseUrls(element: Element, base: String): Boolean {
        var changed = false
        var childBase = base
        for (baseUrl in children(element, "BaseURL")) {
            val text = baseUrl.textContent.trim()
            // A BaseURL that is not a valid URI throws URISyntaxException out of fixManifest.
            val uri = URI(text)
            if (!uri.isAbsolute) {
                baseUrl.textContent = URI(base).resolve(uri).toString()
                changed = true
            }
            if (childBase == base) childBase = baseUrl.textContent
        }
        for (child in children(element, null)) {
            // BaseURL children are skipped here because the loop above has already handled them.
            if (child.localName != "BaseURL" && resolveBaseUrls(child, childBase)) changed = true
        }
        return changed
    }

    private fun children(element: Element, localName: String?): List<Element> {
        val nodes = element.childNodes
        return (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }
            .filter { localName == null || it.localName == localName }
    }
}
