package com.star.plus.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.WindowManager
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipFile

object AppIntegrityGuard {

    /**
     * Enables FLAG_SECURE on the active Activity window.
     * Blocks screen recording and screenshot capture.
     */
    fun enableScreenSecurity(activity: Activity) {
        try {
            // FLAG_SECURE applies to this Activity's window only, so each Activity needs its own
            // call.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears FLAG_SECURE from the Activity window.
     */
    fun disableScreenSecurity(activity: Activity) {
        try {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up known interception-tool resource names in the app's resources table.
     * If any is found, the APK is flagged as tampered.
     */
    fun checkInjectedResources(context: Context): Boolean {
        return try {
            val res = context.resources
            val pkg = context.packageName
            
            // Check for known intruder resource names in the "raw" resources directory
            val potentialIntruders = arrayOf("techno_india", "techno", "techno_india_pem", "reqable", "canary", "charles", "fiddler", "burp", "httpcanary", "packet_capture")
            for (name in potentialIntruders) {
                val resId = res.getIdentifier(name, "raw", pkg)
                // getIdentifier returns 0 when no resource of that name and type exists. A raw hit
                // for any listed name counts.
                if (resId != 0) return true // Injected raw resource detected!
                
                // Also check in xml res category for hidden overrides
                val xmlId = res.getIdentifier(name, "xml", pkg)
                // An xml resource only counts when its name contains "techno" or "reqable". The
                // other listed names are checked under raw only.
                if (xmlId != 0) {
                    // Just check if the name matches hacking keywords
                    if (name.contains("techno") || name.contains("reqable")) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Check if any certificate files injected into the assets directory (like techno_india.pem or canary.crt)
     */
    fun checkInjectedCertificates(context: Context): Boolean {
        return try {
            // Only top-level asset names are listed. Files in asset subfolders are not inspected.
            val assetFiles = context.assets.list("") ?: arrayOf()
            for (file in assetFiles) {
                val lower = file.lowercase()
                // Any certificate-like extension counts, whatever its name, so the app itself must
                // ship no .crt, .pem or .cer at the asset root.
                if (lower.endsWith(".crt") || lower.endsWith(".pem") || lower.endsWith(".cer") ||
                    lower.contains("canary") || lower.contains("reqable") || lower.contains("techno") ||
                    lower.contains("charles") || lower.contains("fiddler")) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Inspects the parsed XML of the Network Security Configuration and flags it when it trusts
     * "user" certificates or references raw/certificate files. A missing config also counts as tampered.
     */
    fun checkNetworkSecurityConfigTampered(context: Context): Boolean {
        return try {
            val resId = context.resources.getIdentifier("network_security_config", "xml", context.packageName)
            // A missing config returns true, while a config that fails to parse falls to the catch
            // and returns false.
            if (resId == 0) return true // Missing config = Tampered
            
            val parser: XmlPullParser = context.resources.getXml(resId)
            var eventType: Int = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    for (i in 0 until parser.attributeCount) {
                        val attrVal = parser.getAttributeValue(i)?.lowercase() ?: ""
                        // If someone modified the XML to re-trust "user" certificates or removed user pinning:
                        if (attrVal == "user" || attrVal.contains("@raw/") || attrVal.contains("cert")) {
                            return true // Malicious file inclusion or raw certificate detected!
                        }
                    }
                }
                eventType = parser.next()
            }
            false
        } catch (e: Exception) {
            // Parsing errors are not treated as tampering
            false
        }
    }

    /**
     * Inspects for loaded classes from patchers, hooking frameworks or signature killers.
     * If any of them can be loaded, it will be detected here!
     */
    fun checkInjectedPatcherClasses(): Boolean {
        val blackList = arrayOf(
            // Core APK Patcher detectable classes
            "AES", "AES\$1", "com.techno.apkpatcher", "com.techno.patcher",
            "top.canyie.pine.Pine", "top.canyie.pine.Pine\$HookHandler",          // Pine Hooking Engine
            "me.weishu.epic.art.Epic", "de.robv.android.xposed.XposedBridge",      // Epic / Xposed
            "com.chelpus.Common", "com.android.reverse.smali",
            "com.android.reverse.apksign",
            "com.swift.sandhook.SandHook", "andhook.lib.HookHelper",               // SandHook / AndHook
            "org.lsposed.lspd.core.Startup", "com.github.kyuubiran.ezxhelper.EzXHelper", // LSPosed / EzXHelper
            
            // MT Manager & Signature Killer specific patterns
            "bin.mt.signature.Killer", "bin.mt.apksignaturekiller", "apksign.test.ApkSign",
            "com.stub.StubApp", "arm.stub.StubApp",
            "np.app.signature", "np.installer.Installer", // NP-Manager patterns
            "com.cloudinject.feature.App", "com.cloudinject.feature.ApplicationStub" // Cloud-Inject
        )
        for (cls in blackList) {
            try {
                // Class.forName also initialises the class. Only ClassNotFoundException is caught,
                // so any other Throwable from loading a listed class propagates to the caller.
                Class.forName(cls)
                return true // The patcher class has been loaded in the JVM!
            } catch (e: ClassNotFoundException) {
                // Continue safe check
            }
        }
        return false
    }

    /**
     * Runtime tamper check that reports whether SecurityUtil detects an SSL TrustManager bypass.
     */
    fun checkSmaliTampering(): Boolean {
        // If SSL TrustManager bypass triggers, it marks the application integrity as tampered.
        return try {
            // Any Exception from SecurityUtil is reported as "not tampered".
            SecurityUtil.isSslTrustManagerBypassed()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Scan of OS threads to detect Frida gadget injection
     * Scans /proc/self/task for suspicious thread names (gmain, gdbus, gum-js-loop, etc.)
     */
    fun checkFridaThreads(): Boolean {
        return try {
            val taskDir = File("/proc/self/task")
            if (taskDir.exists() && taskDir.isDirectory) {
                // A null listing, meaning the directory could not be read, is reported as no
                // detection.
                val threads = taskDir.listFiles() ?: return false
                val fridaThreadNames = arrayOf("gmain", "gdbus", "gum-js-loop", "pool-frida", "linjector")
                
                for (thread in threads) {
                    val commFile = File(thread, "comm")
                    if (commFile.exists()) {
                        // The comm file ends with a newline, hence trim(). Matching is by
                        // substring, so "gmain" also hits any thread name containing it.
                        val name = commFile.readText().trim().lowercase()
                        for (fName in fridaThreadNames) {
                            if (name == fName || name.contains(fName)) {
                                return true
                            }
                        }
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Scans /proc/net/unix to detect active Frida Inject Unix Domain Sockets
     */
    fun checkFridaUnixSockets(): Boolean {
        return try {
            val unixFile = File("/proc/net/unix")
            if (unixFile.exists()) {
                // The whole socket table is read into memory. If reading throws, the result is
                // false.
                val content = unixFile.readText()
                if (content.contains("frida-", ignoreCase = true) || 
                    content.contains("linjector", ignoreCase = true) ||
                    content.contains("gum-", ignoreCase = true)) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Check for root and mount cloaking traces (Magisk, KernelSU, APatch) in /proc/mounts
     */
    fun checkRootAndMountCloaking(): Boolean {
        return try {
            val mountsFile = File("/proc/mounts")
            if (mountsFile.exists()) {
                val lines = mountsFile.readLines()
                for (line in lines) {
                    val lower = line.lowercase()
                    // Each mount line is lowercased first, so matching ignores case.
                    if (lower.contains("magisk") || lower.contains("kernelsu") || lower.contains("apatch") || 
                        lower.contains("core/mirror") || lower.contains("nb/su")) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Directly verifies the installed APK archive (ZIP entries) for tampering signs or injected files.
     * A missing classes.dex is also reported as tampering.
     */
    fun checkApkArchiveTampered(context: Context): Boolean {
        return try {
            val sourceDir = context.packageCodePath
            // A missing or unreadable package path is reported as untampered rather than tampered,
            // unlike a missing classes.dex inside an archive that does open.
            if (sourceDir.isNullOrEmpty() || !File(sourceDir).exists()) return false
            
            ZipFile(sourceDir).use { zipFile ->
                var dexFound = false
                
                val dangerousSignatures = arrayOf(
                    "assets/bin/mt/", "assets/apksign", "mt.bin", "np.bin", "bin/mt/", // MT Manager & NP Manager
                    "classes.dex.bak", "classes.dex.dex", // Leftover backup dex files
                    "META-INF/MT.RSA", "META-INF/NP.RSA", // Patcher signing certificates
                    "lib/arm64-v8a/libpine.so", "lib/arm64-v8a/libepic.so", "lib/arm64-v8a/libsandhook.so" // Hooking libraries
                )
                
                for (entry in zipFile.entries()) {
                    val name = entry.name
                    if (name == "classes.dex") {
                        dexFound = true
                        // A very small classes.dex (< 40000 bytes) is treated as a stub loader
                        if (entry.size < 40000) {
                            return true
                        }
                    }
                    
                    // Each name is a case-insensitive substring test, so "bin/mt/" also matches
                    // any deeper path that contains it.
                    for (sig in dangerousSignatures) {
                        if (name.contains(sig, ignoreCase = true)) {
                            return true // Attacker files / modded files detected!
                        }
                    }
                }
                
                // classes.dex completely missing - Fatal tampering!
                !dexFound
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Pulls the SHA-256 signature digest of the app certificate from the package manager.
     */
    fun getAppSignatureSha256(context: Context): String {
        return try {
            val signatures: Array<android.content.pm.Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = packageInfo.signingInfo
                if (signingInfo != null) {
                    // With several signers, apkContentsSigners is used. Otherwise the rotation
                    // history is used, whose index 0 is the original certificate, so after key
                    // rotation the digest is of the first key rather than the current one.
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                } else {
                    null
                }
            } else {
                @Suppress("DEPRECATION")
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                packageInfo.signatures
            }
            
            if (signatures != null) {
                // Only the first certificate is hashed. Example: 32 digest bytes become 64
                // uppercase hex characters with no separators, and byte 0x0A becomes "0A".
                val sig = signatures.firstOrNull() ?: return ""
                val md = MessageDigest.getInstance("SHA-256")
                val digest = md.digest(sig.toByteArray())
                digest.joinToString("") { "%02X".format(it) }
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Checks if the application certificate is signed with test keys or by known APK modding tools.
     */
    fun isAppSignedWithTestOrModderKey(context: Context): Boolean {
        return try {
            val appInfo = context.applicationInfo
            val isDebuggable = (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

            val signatures: Array<android.content.pm.Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = packageInfo.signingInfo
                if (signingInfo != null) {
                    if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                } else {
                    null
                }
            } else {
                @Suppress("DEPRECATION")
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                packageInfo.signatures
            }
            
            if (signatures != null) {
                val sig = signatures.firstOrNull() ?: return false
                val cf = java.security.cert.CertificateFactory.getInstance("X.509")
                val cert = cf.generateCertificate(java.io.ByteArrayInputStream(sig.toByteArray())) as java.security.cert.X509Certificate
                
                // Both distinguished names are lowercased, so keyword matching ignores case. A
                // null name becomes "" and matches nothing.
                val subjectDN = cert.subjectDN?.name?.lowercase() ?: ""
                val issuerDN = cert.issuerDN?.name?.lowercase() ?: ""
                
                val forbiddenKeywords = mutableListOf("apkeditor", "npmanager", "mtmanager")
                // Test and debug key names only count on non-debuggable builds. The modding-tool
                // keywords count on every build.
                if (!isDebuggable) {
                    forbiddenKeywords.add("testkey")
                    forbiddenKeywords.add("androiddebug")
                    forbiddenKeywords.add("android debug")
                }

                for (keyword in forbiddenKeywords) {
                    if (subjectDN.contains(keyword) || issuerDN.contains(keyword)) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Validates if the current app signature matches the official signature(s) stored in SecureKeyVault.
     */
    fun isOfficialSignature(context: Context): Boolean {
        return try {
            // The comparison is an exact string match, so allowed entries must be 64 uppercase hex
            // characters with no colons. An empty digest (any lookup failure) is treated as
            // unofficial.
            val currentSig = getAppSignatureSha256(context).uppercase().trim()
            if (currentSig.isEmpty()) return false
            
            val allowedSignatures = SecureKeyVault.getAllowedSignatures()
            allowedSignatures.contains(currentSig)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Retrieves a detailed, user-facing Arabic error description if any violation occurs.
     * Returns null if the app is pristine.
     */
    fun getDetailedSecurityViolation(context: Context): String? {
        // 1. Debuggable flag (checked, but does not change the checks below)
        val appInfo = context.applicationInfo
        val isDebuggable = (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (isDebuggable) {
        }
        
        // 2. Unofficial Signature Check (Catches modified APK signatures, re-hosted APKs, or MT Manager)
        if (!isOfficialSignature(context)) {
            return "⚠️ تم اكتشاف تعديل وإعادة توقيع التطبيق عبر أداة خارجية (MT Manager / APK Tampered).\n\nبصمة التوقيع غير مصرح بها. لا يمكن تشغيل التطبيق إلا بالنسخة الرسمية الأصلية."
        }
        
        // 3. User CA Certificates Check (Anti-MITM)
        if (SecurityUtil.hasUserCustomCaCertificates(context)) {
            return "⚠️ تم اكتشاف شهادة مستخدم مخصصة (User CA) مثبتة في نظام هاتفك قد تُستخدم لسحب أو اعتراض بيانات البث (مثل HttpCanary أو Reqable).\n\nالحل: اذهب إلى إعدادات الهاتف > الحماية والأمان > شهادات التشفير، وقم بإلغاء تثبيت شهادات المستخدم."
        }
        
        // 4. Active Proxy / Packet Sniffing apps check
        if (SecurityUtil.isProxyOrMitmActive(context)) {
            return "⚠️ تم اكتشاف بروكسي (Proxy) أو تطبيق اعتراض حزم نشط على شبكتك.\n\nالحل: أوقف أي تطبيق VPN أو بروكسي مخصص للتنصت وأعد المحاولة."
        }

        // 5. Virtual Environment and Cloned apps Check
        if (SecurityUtil.isRunningInVirtualEnv(context)) {
            return "⚠️ التطبيق يعمل داخل بيئة وهمية أو تطبيق استنساخ (مثل Parallel Space أو VMOS أو vPhoneGaGa).\n\nالحل: يرجى تشغيل التطبيق مباشرة في نظام أندرويد الأساسي."
        }
        
        // 6. Frida / Xposed / LSPosed In-Memory Hook detection
        if (SecurityUtil.isHookedOrFridaActive()) {
            return "⚠️ تم اكتشاف أدوات حقن ذاكرة أو إطار تعديل نشط (Frida / Xposed / LSPosed / SandHook).\n\nالحل: أوقف تشغيل أداة التعديل لإتاحة الدخول للبث."
        }

        // 7. Check if the app is signed with test or modder keys (APK Editor, NP-Manager, MT-Manager, testkey, or debug keys in release)
        if (isAppSignedWithTestOrModderKey(context)) {
            return "⚠️ تم اكتشاف إعادة توقيع التطبيق باستخدام مفاتيح برامج تعديل (MT Manager / APK Editor / TestKey).\n\nالحل: يرجى استخدام النسخة الرسمية غير المعدلة."
        }

        // 8. Patcher & hooking class check
        if (checkInjectedPatcherClasses()) {
            return "⚠️ تم اكتشاف كلاسات باتش وتعديل محقونة داخل حزمة التطبيق."
        }

        // 9. Direct APK archive tampering detection
        if (checkApkArchiveTampered(context)) {
            return "⚠️ تم اكتشاف تعديل مباشر وتغيير في ملفات الحزمة (APK Modification Detected)."
        }

        // 10. Malicious Resource/Certificate detection
        if (checkInjectedResources(context)) {
            return "⚠️ تم اكتشاف ملفات أو شهادات محقونة ومعدلة داخل موارد التطبيق."
        }

        // 11. Malformed or compromised Network Security Config
        if (checkNetworkSecurityConfigTampered(context)) {
            return "⚠️ تم العبث بملف تكوين أمان الشبكة لتعطيل الحماية."
        }

        // 12. SSL TrustManager bypass check
        if (SecurityUtil.isSslTrustManagerBypassed()) {
            return "⚠️ تم اكتشاف محاولة كسر فحص شهادات الأمان (SSL TrustManager Bypass)."
        }
        
        // 13. Frida Thread Scanner (Runtime Thread Analysis)
        if (checkFridaThreads()) {
            return "⚠️ تم اكتشاف خيوط معالجة نشطة تابعة لأداة Frida في الذاكرة (Frida Threads Detected)."
        }
        
        // 14. Frida Unix Domain Sockets Scanner
        if (checkFridaUnixSockets()) {
            return "⚠️ تم اكتشاف قنوات اتصال سرية لأداة Frida / Linjector."
        }
        
        // 15. Anti-Cloaking System Environment Verification (Catch Magisk / Mount touches)
        if (checkRootAndMountCloaking()) {
            return "⚠️ تم اكتشاف بيئة تعديل وإخفاء روت (Magisk / KernelSU / APatch)."
        }
        
        // Null means every check above passed.
        return null
    }

    /**
     * Checks if the app package has been re-signed or completely tampered, or injected.
     */
    fun isTampered(context: Context): Boolean {
        // This set is narrower than getDetailedSecurityViolation. It skips the user CA, proxy,
        // virtual environment, signer keyword and network config checks. `||` stops at the first
        // true result.
        return !isOfficialSignature(context) || 
               checkInjectedPatcherClasses() || 
               checkApkArchiveTampered(context) ||
               checkInjectedResources(context) ||
               checkFridaThreads() || // 13. Frida Thread Scanner
               checkFridaUnixSockets() || // 14. Frida Unix Sockets Scanner
               checkRootAndMountCloaking() || // 15. Anti-Cloaking
               SecurityUtil.isHookedOrFridaActive() ||
               SecurityUtil.isSslTrustManagerBypassed()
    }

    /**
     * Kills the Android process forcefully to shut down the application immediately.
     */
    fun killApp() {
        try {
            // halt(0) runs only if the process survives killProcess. It skips shutdown hooks,
            // while System.exit, used when an exception is thrown, runs them.
            android.os.Process.killProcess(android.os.Process.myPid())
            java.lang.Runtime.getRuntime().halt(0)
        } catch (e: Exception) {
            System.exit(0)
        }
    }

    /**
     * Performs integrity verification.
     * Returns true if any security violation is detected, false if the app is secure.
     */
    fun verifyAppIntegrityOrKill(context: Context): Boolean {
        // True means a violation was found. The message text is dropped here.
        val detailedReason = getDetailedSecurityViolation(context)
        return detailedReason != null
    }
}
