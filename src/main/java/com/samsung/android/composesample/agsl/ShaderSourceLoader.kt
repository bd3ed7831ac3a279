/*
 * Reads a shader source from another package's assets and inlines include comments recursively
 * into one text. loadShaderSource resets the include chain and the uniform list.
 * loadShaderSourceInternal then replaces each include line with the loaded file, after
 * substituting ${key} placeholders from query-style parameters. analyzeUniforms finally records
 * the uniform declarations in the expanded text, and existed and getUniformList read that list, so
 * they reflect only the most recent load.
 */
package com.samsung.android.composesample.agsl

import android.content.Context

class ShaderSourceLoader(
    private val context: Context,
    private val filePath: String
) {

    companion object {
        private const val THEME_DESIGNER_PACKAGE = "com.samsung.android.themedesigner"
        /**
         * The root file is depth 0, so depths 0 through 9 load and a tenth nested level throws.
         */
        private const val MAX_INCLUDE_DEPTH = 10
    }

    /**
     * Holds the paths on the current include chain. A path is removed once its file has loaded,
     * so only a real cycle throws the circular-reference error.
     */
    private val includedFiles: MutableSet<String> = mutableSetOf<String>()

    data class UniformVariable(val name: String, val type: String)
    private val uniformVariables = mutableListOf<UniformVariable>()

    private fun analyzeUniforms(source: String) {
        // Captures the type and then the name; for example "uniform float2 size" gives type float2
        // and name size, and declarations from included files count because the expanded text is
        // scanned.
        val regex = """uniform\s+(\w+)\s+(\w+)""".toRegex()
        regex.findAll(source).forEach { match ->
            val (type, name) = match.destructured
            uniformVariables.add(UniformVariable(name, type))
        }
    }

    fun existed(
        variableName: String,
        type: String,
    ): Boolean {
        // A match needs both the name and the type to agree.
        return uniformVariables.any { it.name == variableName && it.type == type }
    }

    fun getUniformList(): List<UniformVariable> = uniformVariables.toList()

    fun loadShaderSource(): String {
        // Clearing first stops paths left over from an earlier load that threw from raising a
        // false circular-reference error.
        includedFiles.clear() // reset
        uniformVariables.clear()
        return loadShaderSourceInternal().also { source ->
            analyzeUniforms(source)
        }
    }


    private fun loadShaderSourceInternal(currentPath: String = filePath, depth: Int = 0): String {
        if (depth >= MAX_INCLUDE_DEPTH) {
            throw IllegalStateException("Include depth exceeds $MAX_INCLUDE_DEPTH: $currentPath")
        }
        if (currentPath in includedFiles) {
            throw IllegalStateException("Circular reference detected: $currentPath")
        }
        includedFiles.add(currentPath)

        // Assets come from the package named by THEME_DESIGNER_PACKAGE, not this app;
        // createPackageContext throws NameNotFoundException if that package is absent.
        val themeDesignerContext =
            context.createPackageContext(THEME_DESIGNER_PACKAGE, Context.CONTEXT_IGNORE_SECURITY)
        val assetInputStream = themeDesignerContext.assets.open(currentPath)

        val lines = assetInputStream.bufferedReader().use { it.readText() }.lines()
        val processedLines = mutableListOf<String>()

        for (line in lines) {
            if (line.trim().startsWith("/*#include")) {
                // Takes the text between the first two double quotes; for example "a.agsl?x=1&y=2"
                // gives the path a.agsl and the parameters x=1&y=2.
                val pathAndParams = line.substringAfter("\"").substringBefore("\"")
                val (filePath, paramsString) = pathAndParams.split(
                    "?",
                    limit = 2
                ).let { if (it.size == 2) it else listOf(it[0], "") }

                val replacements = mutableMapOf<String, String>()
                if (paramsString.isNotEmpty()) {
                    paramsString.split("&").forEach { param ->
                        val (key, value) = param.split("=")
                        replacements[key] = value
                    }
                }

                val templateContent = try {
                    loadShaderSourceInternal(filePath, depth + 1)
                } catch (e: Exception) {
                    // The message names both the template and the including file, and each nesting
                    // level adds one more wrapper.
                    throw IllegalStateException(
                        "Error loading template file. \n" +
                                "template file: $filePath \n" +
                                "source file: $currentPath ", e
                    )
                }

                val processedContent =
                    replacements.entries.fold(templateContent) { acc, (key, value) ->
                        acc.replace("\${$key}", value)
                    }
                processedLines.add(processedContent)
            } else {
                processedLines.add(line)
            }
        }

        includedFiles.remove(currentPath)
        // lines() also splits on \r\n, so the output always uses \n.
        return processedLines.joinToString("\n")
    }
}
