package com.star.plus.util

import android.content.Context
import android.content.Intent
import android.os.Debug
import android.provider.Settings
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SecurityUtil {

    private const val TAG = "SecurityUtil"

    /**
     * Self-signed certificate that a regular trust manager must reject.
     * Used to probe whether the installed trust managers accept untrusted chains.
     */
    private val UNTRUSTED_PROBE_CERT = """
        -----BEGIN CERTIFICATE-----
        MIIDIzCCAgugAwIBAgIUJ8Ago7qEuWlwa9ta53nhJugSYwIwDQYJKoZIhvcNAQEL
        BQAwITEfMB0GA1UEAwwWVW50cnVzdGVkU2VjdXJpdHlQcm9iZTAeFw0yNjA5MTEy
        MzQxMzNaFw0yNjA5MTIyMzQxMzNaMCExHzAdBgNVBAMMFlVudHJ1c3RlZFNlY3Vy
        aXR5UHJvYmUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC2rT+2fdxW
        7GpBNK6wXTYnOgUKDfZjHww2NYZtcMfx4jpwt5JLBEnyK1K916TyQO7ZNkeFG4eV
        rOB6Y8NwDlB1cD/VEmFGW2FU4U3L1kJB8zWVYNR1AC5gSywECEY+aXk2wAw4pxsD
        9wA6446Y0ZXSOMWfCznsTbqvWvCWsLrqsdZnJ95PZyWxbXYnhzzjM+fUfAt44MGU
        N/9CfgfGN5ItD3NxcdXLf5tzO4VSr728z3u/Q1+7I2airgu6rtNM9AyTooQgEnjF
        v7iAcRqeHhZaxA9aqe61RJ0hPA7BvTx8p/U29fmNV9hKnbmuOww9t6a7DGig/7a3
        Jo7JUeYMspZnAgMBAAGjUzBRMB0GA1UdDgQWBBSYMyQqI/ikcpn43Otvpc6lhUlA
        2zAfBgNVHSMEGDAWgBSYMyQqI/ikcpn43Otvpc6lhUlA2zAPBgNVHRMBAf8EBTAD
        AQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCI0gl8isth879rr/cwJSVXc2/ur7ddn/S9
        gfNLgBzyyOap87L6ANHRZp1FtP5RUGjHo9jeTHdy2cJ90cJAwqWJ2hDah/8E8gCJ
        +4D9InnjhtRdLcgNvK3egg8h/xOnKEqtp6izpHk/BVWymqLDiEpdpMtz+BNRel7Y
        31E+DE84X0VGk/teK8CBTIPVHmVUkEfBDAJqq7tsSSv9QE6aOhPCZV8ZuaimwpyY
        4xjQ3o8wZKRHqye1P3zJ7HdsREReYBYVSv8sPfa3Wp4uzrhTO1jWEL0QmcC9b/q7
        SfAIwR3k72/loxb2HV6X8oluU8GduglmyY0jKmaJjI75vR7bqKOD
        -----END CERTIFICATE-----
    """.trimIndent()

    /**
     * Keywords that point to hooking frameworks or traffic-capture tools.
     */
    private val HOOKING_KEYWORDS = arrayOf(
        "frida", "xposed", "lsposed", "substrate", "sandhook", "pine", "epic",
        "edxposed", "yahfa", "riru", "zygisk", "canary", "charles", "fiddler",
        "burp", "httpcanary", "techno", "justtrustme", "sslunpinning", "trustmealready",
        "reqable", "lspatch", "shamiko", "apksigner", "revanced", "dex2jar", "androguard"
    )

    /**
     * Checks if an active proxy is modifying traffic (HttpCanary, Charles, Fiddler, Burp).
     */
    fun isProxyOrMitmActive(context: Context): Boolean {
        // Every check in this method sits in one try block, so an exception at any point skips the
        // checks that follow and returns false.
        try {
            // 1. System proxy system property checks
            val proxyProps = arrayOf(
                "http.proxyHost", "https.proxyHost", "socksProxyHost", "network.proxy.host"
            )
            for (prop in proxyProps) {
                val value = System.getProperty(prop)
                // A loopback or all-zero host is not treated as a proxy.
                if (!value.isNullOrEmpty() && value != "0.0.0.0" && value != "127.0.0.1") {
                    return true
                }
            }

            val proxyPortProps = arrayOf(
                "http.proxyPort", "https.proxyPort", "socksProxyPort"
            )
            for (prop in proxyPortProps) {
                val portStr = System.getProperty(prop)
                // A missing or non-numeric port becomes -1, so only a positive port counts.
                val port = portStr?.toIntOrNull() ?: -1
                if (port > 0 && port != -1) {
                    return true
                }
            }

            // 2. Check network interfaces named after packet capture tools
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                // Interfaces that are down are skipped even if their name matches.
                if (networkInterface.isUp) {
                    val name = networkInterface.name.lowercase()
                    if (name.contains("canary") || name.contains("charles") || 
                        name.contains("fiddler") || name.contains("burp") || 
                        name.contains("reqable") || name.contains("packet")) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks if SSL Pinning is bypassed using custom TrustManagers.
     */
    fun isSslTrustManagerBypassed(): Boolean {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trust anchors, so these
            // managers are the ones regular TLS connections would get.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers

            // Parse the probe certificate
            var probeCert: X509Certificate? = null
            try {
                val cf = CertificateFactory.getInstance("X.509")
                val certBytes = UNTRUSTED_PROBE_CERT.toByteArray()
                // If parsing throws, probeCert stays null and each manager is judged only by its
                // class name and accepted issuers.
                probeCert = cf.generateCertificate(ByteArrayInputStream(certBytes)) as X509Certificate
            } catch (e: Exception) {
                // Parsing failed locally, fallback to structure checks
            }

            for (tm in trustManagers) {
                if (tm is X509TrustManager) {
                    // Matching is by lowercase substring, so any class whose fully qualified name
                    // contains one of these words is flagged.
                    val className = tm.javaClass.name.lowercase()
                    
                    // 1. Known malicious class names
                    if (className.contains("trustall") || className.contains("dummy") || 
                        className.contains("empty") || className.contains("bypass") ||
                        className.contains("justtrustme") || className.contains("sslunpinning") ||
                        className.contains("reqable")) {
                        return true
                    }

                    // 2. The untrusted probe certificate must be rejected
                    if (probeCert != null) {
                        try {
                            // Only a silent return counts as acceptance; any exception leaves the
                            // result unchanged and moves on to the issuer check.
                            tm.checkServerTrusted(arrayOf(probeCert), "RSA")
                            // Accepted the untrusted certificate -> bypassing TrustManager
                            return true
                        } catch (e: CertificateException) {
                            // Expected: the probe is correctly untrusted.
                        } catch (e: Exception) {
                            // Other failures are ignored
                        }
                    }

                    val issuers = tm.acceptedIssuers
                    // A null issuer array skips the stack scan; only a non-null empty array
                    // triggers it.
                    if (issuers != null && issuers.isEmpty()) {
                        // No accepted issuers: look for hooking frames on the current stack
                        val stack = Thread.currentThread().stackTrace
                        for (frame in stack) {
                            val frameClass = frame.className.lowercase()
                            for (kw in HOOKING_KEYWORDS) {
                                if (frameClass.contains(kw)) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Checks if Frida server's default listener ports 27042 and 27043 bound on localhost are open.
     */
    fun isFridaPortOrPipeActive(): Boolean {
        val fridaPorts = intArrayOf(27042, 27043)
        for (port in fridaPorts) {
            try {
                val socket = Socket()
                // Each attempt waits at most 80 ms, so two closed ports cost up to about 160 ms
                // before /proc/net/tcp is read.
                socket.connect(InetSocketAddress("127.0.0.1", port), 80)
                socket.close()
                return true
            } catch (e: Exception) {
                // Port unreachable
            }
        }
        
        // /proc/net/tcp filtering for Hex port definitions (69A2 = 27042, 69A3 = 27043)
        try {
            val file = File("/proc/net/tcp")
            if (file.exists()) {
                val content = file.readText()
                // The text is matched as a whole, so the port can appear in any address column of
                // any row.
                if (content.contains(":69A2", ignoreCase = true) || content.contains(":69A3", ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks if Xposed, Frida, Zygisk or LSPosed artifacts are resident in the process.
     */
    fun isHookedOrFridaActive(): Boolean {
        try {
            // 1. Scan for resident hooks file traces
            val suspiciousPaths = arrayOf(
                "/data/local/tmp/frida-server",
                "/data/local/tmp/re.frida.server",
                "/data/local/tmp/frida",
                "/sdcard/frida-server",
                "/data/local/tmp/pine",
                "/data/local/tmp/lsposed",
                "/data/local/tmp/reqable"
            )
            for (path in suspiciousPaths) {
                if (File(path).exists()) {
                    return true
                }
            }

            // 2. Inspect /proc/self/maps
            val mapsFile = File("/proc/self/maps")
            if (mapsFile.exists()) {
                // The whole maps file is read into memory and searched case-insensitively for each
                // keyword as a plain substring.
                val maps = mapsFile.readText()
                for (kw in HOOKING_KEYWORDS) {
                    if (maps.contains(kw, ignoreCase = true)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 3. Stack trace scanning
        if (checkStackTraceHooks()) {
            return true
        }

        // 4. Frida default listener port checks
        if (isFridaPortOrPipeActive()) {
            return true
        }

        return false
    }

    private fun checkStackTraceHooks(): Boolean {
        try {
            val stackTrace = Thread.currentThread().stackTrace
            for (element in stackTrace) {
                val className = element.className.lowercase()
                if (className.contains("de.robv.android.xposed") || 
                    className.contains("top.canyie.pine") || 
                    className.contains("com.saurik.substrate") || 
                    className.contains("me.weishu.epic") ||
                    className.contains("me.weishu.freereflect") || 
                    className.contains("com.elderdrivers.riru") ||
                    className.contains("com.topjohnwu.magisk")) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks if a debugger is connected or attached to the current process.
     * Includes standard Debug check, waiting check, and TracerPid scanning.
     */
    fun isDebuggerConnected(context: Context): Boolean {
        // waitingForDebugger is true while the process is paused waiting for a debugger to attach.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            return true
        }
        
        if (checkTracerPid()) {
            return true
        }
        return false
    }

    /**
     * Scans /proc/self/status for active debuggers by reading TracerPid.
     */
    private fun checkTracerPid(): Boolean {
        try {
            val statusFile = File("/proc/self/status")
            if (!statusFile.exists()) return false
            
            statusFile.bufferedReader().use { reader ->
                for (line in reader.lineSequence()) {
                    if (line.startsWith("TracerPid:")) {
                        // "TracerPid:" is exactly 10 characters, so "TracerPid:\t1234" leaves
                        // "1234" after trimming.
                        val pidStr = line.substring(10).trim()
                        // A value that does not parse counts as 0, meaning no tracer.
                        val pid = pidStr.toIntOrNull() ?: 0
                        if (pid > 0) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks if any custom/user certificate authority (CA) is installed on the device.
     */
    fun hasUserCustomCaCertificates(context: Context): Boolean {
        try {
            val keyStore = KeyStore.getInstance("AndroidCAStore")
            // The store must be loaded before aliases() can be read; null arguments are used
            // because no stream or password is involved.
            keyStore.load(null, null)
            val aliases = keyStore.aliases()
            while (aliases.hasMoreElements()) {
                val alias = aliases.nextElement()
                // Entries in AndroidCAStore are aliased "system:" for built-in anchors and "user:"
                // for user-installed ones, so the prefix alone separates them.
                if (alias.startsWith("user:")) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Checks if a custom certificate or proxy is active.
     */
    fun hasCustomCaOrProxy(context: Context): Boolean {
        // Checks the CA store first, so the proxy check runs only when no user CA is found.
        return hasUserCustomCaCertificates(context) || isProxyOrMitmActive(context)
    }

    /**
     * Open Security Settings where the user can remove their custom Certificates.
     */
    fun openSecuritySettings(context: Context) {
        // Tried from the most specific screen to the most general; the first one that starts ends
        // the loop, and if none start nothing happens.
        val intents = arrayOf(
            Intent("com.android.settings.TRUSTED_CREDENTIALS_USER"),
            Intent(Settings.ACTION_SECURITY_SETTINGS),
            Intent(Settings.ACTION_SETTINGS)
        )
        for (intent in intents) {
            try {
                // The flag is needed when context is not an Activity, such as an application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            } catch (e: Exception) {
                // Failed to open this action, try next
            }
        }
    }

    /**
     * Checks if the app is running inside a virtual environment (VMOS, Island, dual space, etc.)
     */
    fun isRunningInVirtualEnv(context: Context): Boolean {
        try {
            // A cloning or virtual-space host places the app's data under its own directory, so
            // its package name or a second "/data/data/" shows up in this path.
            val filesPath = context.filesDir.absolutePath
            
            // Check known app-cloner / virtual space package names in the files dir path
            val suspicousSubstrings = arrayOf(
                "com.lbe.parallel",
                "com.excelliance.dualsim",
                "com.vmos",
                "io.va.exposed",
                "com.applisto.appcloner",
                "vphonegaga",
                "com.f1player",
                "com.ludashi.dualspace"
            )
            for (sub in suspicousSubstrings) {
                if (filesPath.contains(sub, ignoreCase = true)) {
                    return true
                }
            }
            
            // A regular path contains "/data/data/" at most once.
            // If there are multiple "/data/data/" occurrences, we are inside a virtual space!
            val dataDataCount = filesPath.split("/data/data/").size - 1
            if (dataDataCount > 1) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Summarized utility to check any violations.
     */
    fun isSecurityViolation(context: Context): Boolean {
        // Evaluation stops at the first true result, so the later checks, including the socket
        // connects inside isHookedOrFridaActive, run only when earlier ones find nothing.
        return isProxyOrMitmActive(context) || 
               isHookedOrFridaActive() || 
               hasUserCustomCaCertificates(context) ||
               isDebuggerConnected(context) ||
               isSslTrustManagerBypassed() ||
               isRunningInVirtualEnv(context)
    }
}
