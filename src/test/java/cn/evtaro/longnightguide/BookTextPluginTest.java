/*
 * Expects the guide mixins to be applied, so CompanyGuideContent returns rewritten texts: the
 * title and the concatenated chapter text are replaced, and the footer is kept. The second test
 * shows BookTextPlugin refuses to load without its table.
 */
package cn.evtaro.longnightguide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import cn.evtaro.dwcorporate.CompanyGuideContent;
import org.junit.jupiter.api.Test;

class BookTextPluginTest {
    @Test
    void listedPlainAndConcatenatedTextsAreReplacedAndOthersKept() {
        assertEquals("长夜生存指南", CompanyGuideContent.title());
        assertEquals("第2夜：熬过黑暗", CompanyGuideContent.chapter(2));
        assertEquals("本指南归公司所有", CompanyGuideContent.footer());
    }

    @Test
    void aMissingTableStopsLoading() throws Exception {
        // Path.of on the resource URI needs the table as a plain file, not inside a jar.
        Path table = Path.of(getClass().getResource("/longnight-guide-books.json").toURI());
        Path aside = Files.move(table, table.resolveSibling("aside.json"));
        try {
            assertThrows(IllegalStateException.class, () -> new BookTextPlugin().onLoad("cn.evtaro.longnightguide.mixin"));
        } finally {
            Files.move(aside, table);
        }
    }
}
